// Stand-in for the kongzue dialog v2 library, which no registry serves: the style setting is kept
// but not used.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static int style;
}
