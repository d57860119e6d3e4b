package ralrarex;

/**
 * Thread that calls pasteOverlapping on the frame reached through the ralraRex$53 listener.
 */
final class ralraRex$54 extends Thread
{
        public void run() { this$1.this$0.pasteOverlapping(); }
        
 
ralraRex$54(ralraRex$53 listener)
{ this$1 = listener;}
      final ralraRex$53 this$1;
}
