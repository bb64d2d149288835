/*
 * Callbacks for the two answers of a yes/no choice.
 */
package com.app.ugooslauncher.dealogs;

public interface IChoiceDialogYesNo {
    void yesAction();

    void noAction();
}
