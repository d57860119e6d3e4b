/*
 * Runs printQualityModel on the owning window's mediator_qm_tree, reached through the listener's
 * this$0 field, on its own thread.
 */
package ralrarex;

final class ralraRex$6
    extends Thread
{

    public void run()
    {
        listener.this$0.mediator_qm_tree.printQualityModel();
    }

    final ralraRex$5 listener;

    ralraRex$6(ralraRex$5 listener)
    {
        this.listener = listener;
    }
}
