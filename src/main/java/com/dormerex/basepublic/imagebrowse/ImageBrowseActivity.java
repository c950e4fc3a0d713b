package com.dormerex.basepublic.imagebrowse;

import android.app.Activity;

/**
 * Pages through a post's pictures. Opened with "imgs", the post (a FriendCircleMainListItem when
 * "fabu" is "1", a MyStarMainListItem when it is "2").
 * Filled in by the issue "The photo wall: the square, a post's details, publishing, my posts, the
 * picture viewers".
 */
public class ImageBrowseActivity extends Activity {
}
