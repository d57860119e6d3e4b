/*
 * Thread that calls pasteDuplicate on the frame reached through the ralraRex$11 listener.
 */
package ralrarex;

final class ralraRex$12 extends Thread
{
        public void run() {  this$1.this$0.pasteDuplicate();}
        
ralraRex$12(ralraRex$11 listener)
{ this$1 = listener;}
      final ralraRex$11 this$1;
}
