/*
 * Callback contract with one method, onConfirm, taking no arguments and returning nothing.
 */
package app.tv.ui;

public interface ConfirmListener{
    void onConfirm();
}
