// Stand-in for the QMUI 1.x library (not served on the support library): only what the app calls.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
