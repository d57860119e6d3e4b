/*
 * Thread that calls pasteDuplicate on the frame reached through the ralraRex$55 listener.
 */
package ralrarex;

final class ralraRex$56 extends Thread
{
        public void run() {  this$1.this$0.pasteDuplicate();}
        
ralraRex$56(ralraRex$55 listener)
{ this$1 = listener;}
      final ralraRex$55 this$1;
}
