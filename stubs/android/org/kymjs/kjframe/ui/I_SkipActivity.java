/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: moving between screens. */
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** show* starts another activity; skip* starts it and finishes aty. */
public interface I_SkipActivity {
    void showActivity(Activity aty, Class<?> clz);

    void showActivity(Activity aty, Intent it);

    void showActivity(Activity aty, Class<?> targetActivity, Bundle bundle);

    void skipActivity(Activity aty, Class<?> clz);

    void skipActivity(Activity aty, Intent it);

    void skipActivity(Activity aty, Class<?> targetActivity, Bundle bundle);
}
