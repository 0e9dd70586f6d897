/*
 * Builds and shows a form that collects sign-on values, an item, a session, a request name, up to
 * eight parameter name/value pairs and a resume type. Callers construct the dialog, call setUp to
 * build the controls, then call showCreateDialog. Pressing OK copies every field into string
 * fields and hides the dialog. The getters read only those copies, so they return null until OK
 * has been pressed, and getParms needs setUp to have run because setUp allocates the parameter
 * storage.
 */
package com.ibm.doc.clientapi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DocCreateDialog extends JDialog
implements ActionListener
{

	protected static final long serialVersionUID              = 1L;
	
	/**
	 * Number of parameter rows; it sizes both the text-field grid and the stored values.
	 */
	private static final int IPARMLINES                       = 8;
	
	public static final int RESTYPE_NORMAL                    = 0;
	public static final int RESTYPE_FKEY                      = 1;

	
	private JLabel mUidLabel                                  = null;
	private JLabel mPwdLabel                                  = null;
	private JLabel mLgeLabel                                  = null;
	private JLabel mNicLabel                                  = null;
	private JLabel mSesLabel                                  = null;
	private JLabel mItmLabel                                  = null;
	private JLabel mReqLabel                                  = null;
	private JLabel mSepLabel                                  = null;
	private JLabel mPnaLabel                                  = null;
	private JLabel mPvaLabel                                  = null;
	

	private ButtonGroup mBGroup                               = null;
	private JRadioButton mRadioResume                         = null;
	private JRadioButton mRadioFKey                           = null;
	
	private JTextField mUidTF                                 = null;
	private JTextField mPwdTF                                 = null;
	private JTextField mLgeTF                                 = null;
	private JTextField mNicTF                                 = null;
	
	private JTextField mSesTF                                 = null;
	private JTextField mItmTF                                 = null;
	private JTextField mReqTF                                 = null;

	private JTextField mPrmTF[][]                             = null;
	
	private JButton mOK                                       = null;

	private String msUid                 					  = null;
	private String msPwd                 					  = null;
	private String msLge                 					  = null;
	private String msNic                 					  = null;
	private String msSes                 					  = null;
	private String msItm                 					  = null;
	private String msReq                 					  = null;

	/**
	 * Row i holds the name in column 0 and the value in column 1, copied from mPrmTF when OK is
	 * pressed.
	 */
	private String msParms[][]                                = null; 
	private int miConntype;
	/**
	 * Stays RESTYPE_NORMAL unless OK is pressed with F-Key Resume selected.
	 */
	private int miResumetype = RESTYPE_NORMAL;


    public DocCreateDialog(JFrame owner, String title, boolean modal,
		int contype) {
	super(owner, title, modal);
	miConntype = contype;
    }

    public void setUp(String uid, String pwd, String lge, String nic,
		String itm, String ses, String req) {
	  // === set up the dialog box

	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints c = new GridBagConstraints();

	  // Constraint c starts each row in column 0 at the next free row, and d has REMAINDER width,
	  // so each component added with d ends its row. Adding one item with c and one with d
	  // therefore puts a label and its field on one line.
	  c.gridy = GridBagConstraints.RELATIVE;
	  c.gridx = 0;
	  c.weightx = 1.0;
	  // The insets give 5 pixels above and 15 pixels to the left of each cell.
	  c.insets = new Insets(5, 15, 0, 0);
	  c.anchor = GridBagConstraints.LINE_START;

	  GridBagConstraints d = new GridBagConstraints();
	  d.weightx = 1.0;
	  d.gridwidth = GridBagConstraints.REMAINDER;
	  d.anchor = GridBagConstraints.WEST;
	  
	  d.insets = new Insets(5, 15, 0, 0);

	  int resumeAllowed = (miConntype == 2 ||
			          miConntype == 0) ? 1 : 0;
	  
	  // === create the labels
	  mUidLabel = new JLabel("Userid: ");
	  mPwdLabel = new JLabel("Password: ");
	  mLgeLabel = new JLabel("Language: ");
	  mNicLabel = new JLabel("Host System:");
	  mSesLabel = new JLabel("SessionId: ");
	  mItmLabel = new JLabel("Item: ");
	  mReqLabel = new JLabel("ASF Request: ");
	  mSepLabel = new JLabel(" ");
	  mPnaLabel = new JLabel("Parameter Names");
	  mPvaLabel = new JLabel("Associated Parameter Values");

	  mUidTF = new JTextField(uid, 8);
	  mPwdTF = new JTextField(pwd, 8);
	  mLgeTF = new JTextField(lge, 2);
	  mSesTF = new JTextField(ses,16);
	  mNicTF = new JTextField(nic,16);
	  mItmTF = new JTextField(itm,16);
	  mReqTF = new JTextField("LCF",8);
	  
	  mPrmTF = new JTextField[IPARMLINES][2]; 
	  
	  // === buttons
	  mBGroup = new ButtonGroup();
	  // Normal Resume is preselected, and the group added below lets only one of the two be
	  // chosen.
	  mRadioResume = new JRadioButton("Normal Resume", true);
	  mRadioFKey = new JRadioButton("F-Key Resume", false);

	  mBGroup.add(mRadioResume);
	  mBGroup.add(mRadioFKey);

	  // === assign variables
	  msParms = new String[IPARMLINES][2]; 
	  // msParms is allocated just above with the same size as the field grid, so actionPerformed
	  // and getParms can index every row; names get 16 columns and values 32.
	  for (int i = 0; i < IPARMLINES; i ++) {
		  mPrmTF[i][0] = new JTextField(16);
		  mPrmTF[i][1] = new JTextField(32);
	  }
      
	  // === okay button
	  mOK = new JButton("OK");
	  mOK.addActionListener(this);
	  
	  getContentPane().setLayout(gridbag);

	  getContentPane().add(mUidLabel, c);
	  getContentPane().add(mUidTF, d);
	  getContentPane().add(mPwdLabel, c);
	  getContentPane().add(mPwdTF, d);
	  getContentPane().add(mLgeLabel, c);
	  getContentPane().add(mLgeTF, d);
	  getContentPane().add(mNicLabel, c);
	  getContentPane().add(mNicTF, d);
	  getContentPane().add(mItmLabel, c);
	  getContentPane().add(mItmTF, d);
	  getContentPane().add(mSesLabel, c);
	  getContentPane().add(mSesTF, d);
	  getContentPane().add(mReqLabel, c);
	  getContentPane().add(mReqTF, d);

	  getContentPane().add(mSepLabel, c);
	  getContentPane().add(mSepLabel, d);
	  getContentPane().add(mPnaLabel, c);
	  getContentPane().add(mPvaLabel, d);

	  getContentPane().add(mRadioResume, c);
	  getContentPane().add(mRadioFKey, d);
	  
	  for (int i = 0; i < IPARMLINES; i ++) {
	  getContentPane().add(mPrmTF[i][0], c);
	  getContentPane().add(mPrmTF[i][1], d);
	  }

	  getContentPane().add(mOK, c);

	  // The window gets a fixed size of 600 by 600 pixels.
	  setSize(600, 600);

    }

	/**
	 * When the dialog was built as modal, show blocks until OK hides it, so the caller can read
	 * the getters as soon as it returns.
	 */
	public void showCreateDialog() {
		show();
	}

    // === Invoked when the user presses Ok.
    public void actionPerformed(ActionEvent evt) {
      // Runs for the OK button, the only component this dialog listens to: every entry is copied,
      // empty strings included, before the dialog is hidden.
      msUid = mUidTF.getText();
      msPwd = mPwdTF.getText();
      msLge = mLgeTF.getText();
      msNic = mNicTF.getText();
      msItm = mItmTF.getText();
      msSes = mSesTF.getText();
      msReq = mReqTF.getText();
	  for (int i = 0; i < IPARMLINES; i ++) {
	      msParms[i][0] = mPrmTF[i][0].getText();
	      msParms[i][1] = mPrmTF[i][1].getText();
	  }
     
      if (mRadioFKey.isSelected()) {
    	  miResumetype = RESTYPE_FKEY;
      }

      // Hiding the dialog ends the blocking show call of a modal dialog.
      setVisible(false);
    }

	public String getUid() {
		return msUid;
	}

	public String getPwd() {
		return msPwd;
	}

	public String getLge() {
		return msLge;
	}

	public String getNic() {
		return msNic;
	}

	public String getItm() {
		return msItm;
	}

	public String getSes() {
		return msSes;
	}

	public String getReq() {
		return msReq;
	}
	
	public int getResumeType() {
		
		return miResumetype;
	}
	
	// === only lines with a parameter name are returned
	public Hashtable getParms() {
		// Rows with a null or empty name are skipped, while empty values are kept. With a
		// duplicate name the later row wins, e.g. rows A=1 and A=2 give A=2. Before OK is pressed
		// every name is null, so the table is empty.
		Hashtable ht = new Hashtable();
		
        for (int i = 0; i < IPARMLINES; i ++) {
        	String skey = msParms[i][0];
        if (skey != null && skey.length() > 0) {
          	ht.put(msParms[i][0], msParms[i][1])
;        	}
        }
		return ht;	
	}
	
    
}
