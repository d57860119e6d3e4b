/*
 * Thread that calls exitActions on the frame reached through the ralraRex$3 listener.
 */
package ralrarex;

final class ralraRex$4 extends Thread
{
 
        public void run() { this$1.this$0.exitActions();}
        
ralraRex$4(ralraRex$3 listener)
{ 
    this$1 = listener;}
    
      final ralraRex$3 this$1;
}
