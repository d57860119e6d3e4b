/*
 * Thread whose run calls initSession on the main frame reached through the adapter given to its
 * constructor.
 */
package mainframe;

final class mainFrame_jOptionSession_actionAdapter$1 extends Thread {

  public void run(){ adapter.adaptee.initSession(); }

  final mainFrame_jOptionSession_actionAdapter adapter; 

 mainFrame_jOptionSession_actionAdapter$1(mainFrame_jOptionSession_actionAdapter adapter1) {
        super();
	adapter = adapter1;
  }
}
