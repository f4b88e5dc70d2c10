/*
 * Callback receiving a chosen date as separate year, month and day-of-month ints.
 */
package app.ui2;

public interface DateSetListener {
    void onDateSet(int year, int month, int dayOfMonth);
}
