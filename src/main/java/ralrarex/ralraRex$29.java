/*
 * Thread that calls editQualityModel on the frame reached through the ralraRex$28 listener.
 */
package ralrarex;

final class ralraRex$29 extends Thread
{
        public void run() { this$1.this$0.editQualityModel();}
        
ralraRex$29(ralraRex$28 listener)
{ this$1 = listener;}
      final ralraRex$28 this$1;
}
