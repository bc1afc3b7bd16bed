// Stand-in for the game's own screen, which loads the game's native library and runs it: the game
// and its engine are not part of this project, so this shows a plain screen and nothing more.
package com.Elritor.school.bus.org;

import android.app.Activity;

public class LoadSoActivity extends Activity {
}
