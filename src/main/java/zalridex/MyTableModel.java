package zalridex;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the quality model history dialog: the dates and hours are only shown, no cell
 * can be edited.
 */
public class MyTableModel extends DefaultTableModel {

	public MyTableModel() {
		super(0,0);
	}

	public boolean isCellEditable(int row, int col)	{
		return false;
	}
}
