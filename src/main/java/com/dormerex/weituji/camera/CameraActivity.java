package com.dormerex.weituji.camera;

import android.app.Activity;

/**
 * Camera screen, opened by IdentifyPhotoActivity for result (RESULT_OK with the picture's Uri as
 * the data).
 * Filled in by the issue "Home and goods: the goods list, a goods' page with photo prints, the ID
 * photo".
 */
public class CameraActivity extends Activity {
}
