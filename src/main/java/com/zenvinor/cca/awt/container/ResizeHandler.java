package com.zenvinor.cca.awt.container;

/**
 * Lays a titled container out again after the size of what it holds has changed (a dialog
 * container whose rows were shown or hidden calls it through its resize listener).
 */
class ResizeHandler implements Runnable
{
    private final TitledContainerAwt container;

    ResizeHandler( TitledContainerAwt container )
    {
        this.container = container;
    }

    public void run()
    {
        container.invalidate();
        container.validate();
        container.repaint();
    }
}
