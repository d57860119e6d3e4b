package ralrarex;

/**
 * Thread that calls view_relsca_manager on the frame's mediator_qm_tree with the frame's readOnly
 * flag, through the ralraRex$20 listener.
 */
final class ralraRex$21 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.view_relsca_manager(this$1.this$0.readOnly);}
        
ralraRex$21(ralraRex$20 listener)
{ this$1 = listener; }
      final ralraRex$20 this$1;
}
