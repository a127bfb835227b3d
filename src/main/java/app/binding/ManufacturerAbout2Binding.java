/*
 * Holds the quiz page's ConstraintLayout root and five CardRowBinder rows as final fields, each
 * set once by the constructor.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of manufacturer_about2, the quiz page of the manufacturer introduction: five answer rows.
 */
public final class ManufacturerAbout2Binding {
    public final ConstraintLayout root;
    public final CardRowBinder button0;
    public final CardRowBinder button1;
    public final CardRowBinder button2;
    public final CardRowBinder button3;
    public final CardRowBinder button4;

    /**
     * The rows are taken in order button0 to button4; all five share one type, so passing them out
     * of order still compiles.
     */
    public ManufacturerAbout2Binding(ConstraintLayout root, CardRowBinder button0, CardRowBinder button1, CardRowBinder button2, CardRowBinder button3, CardRowBinder button4) {
        this.root = root;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
    }
}
