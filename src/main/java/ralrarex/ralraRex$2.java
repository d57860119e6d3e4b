/*
 * Thread that calls execute_save_quality_model on the frame reached through the ralraRex$1
 * listener.
 */
package ralrarex;

final class ralraRex$2 extends Thread
{ 
        public void run() { this$1.this$0.execute_save_quality_model();}
        
ralraRex$2(ralraRex$1 listener)
{ this$1 = listener; }
      final ralraRex$1 this$1;
}
