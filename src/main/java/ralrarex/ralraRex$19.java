/*
 * Thread that calls showReqPatManager on the frame's mediator_qm_tree with the frame's readOnly
 * flag, through the ralraRex$18 listener.
 */
package ralrarex;

final class ralraRex$19 extends Thread
{
        public void run() {  this$1.this$0.mediator_qm_tree.showReqPatManager(this$1.this$0.readOnly);}
        
ralraRex$19(ralraRex$18 listener)
{ this$1 = listener; }
      final ralraRex$18 this$1;
}
