package talvevo;

import common.stringGeneric;

public interface stringIFrameMethod extends stringGeneric
{
	// titles and labels of the methodology frame and dialog
	public static final String title_select_methodology = " Select a Methodology";
	/**
	 * The methodology name is appended straight after this text.
	 */
	public static final String title_iframe_methodology = " Methodology";

	public static final String str_step = "Step ";
	
}
