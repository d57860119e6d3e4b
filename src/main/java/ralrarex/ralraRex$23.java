package ralrarex;

/**
 * Thread that calls view_sources_manager on the frame's mediator_qm_tree with the frame's readOnly
 * flag, through the ralraRex$22 listener.
 */
final class ralraRex$23 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.view_sources_manager(this$1.this$0.readOnly);}
        
ralraRex$23(ralraRex$22 listener)
{ this$1 = listener; }
      final ralraRex$22 this$1;
}
