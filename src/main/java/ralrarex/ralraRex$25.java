package ralrarex;

/**
 * Thread that calls execute_save_quality_model on the frame reached through the ralraRex$24
 * listener.
 */
final class ralraRex$25 extends Thread
{ 
        public void run() { this$1.this$0.execute_save_quality_model();}
        
ralraRex$25(ralraRex$24 listener)
{ this$1 = listener; }
     final ralraRex$24 this$1;
}
