/*
 * Thread whose run calls viewMethodology on the main frame reached through the adapter given to
 * its constructor; that adapter starts one for each action.
 */
package mainframe;

final class mainFrame_jOptionViewMethodology_ActionAdapter$1 extends Thread {

  public void run(){ adapter.adaptee.viewMethodology(); }

  final mainFrame_jOptionViewMethodology_ActionAdapter adapter; 

 mainFrame_jOptionViewMethodology_ActionAdapter$1(mainFrame_jOptionViewMethodology_ActionAdapter adapter1) {
        super();
	adapter = adapter1;
  }
}
