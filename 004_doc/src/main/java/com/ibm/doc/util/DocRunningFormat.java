/*
 * Tracks the running format state while input is processed: the current and previous input mode,
 * embed nesting depth, justification, indent and font face and size. Each set…Mode call compares
 * the requested mode with the current one and traces the change. It then moves the current mode
 * into the previous one and records the pair as a two-digit change code matching the public
 * constants. setTextMode also tracks whether successive text increments stay on the same line, and
 * counts a flip as a change. Most attribute setters return the old value. Tracing goes through the
 * DocTracer obtained in each constructor.
 */
package com.ibm.doc.util;

public final class DocRunningFormat {
 /**
  * Mode values serve as indexes into SA_MODES and as the digits of the change codes, so they must
  * stay within 0..9 and keep the same order as SA_MODES.
  */
 private final static short MO_UNDEFINED = 0; // 0
 private final static short MO_TEXT = 1; // 1
 private final static short MO_DCFCONTROLS = 2; // 2
 private final static short MO_GMLTAG = 3; // 3
 private final static short MO_UNDEFGMLTAG = 4; // 4
 // Mode change constants, formatted as follows: oldmode * 10 + newmode
 // UNDEFINED precedes newmode   => just take new mode value
 public final static int UNDEF2TEXT = MO_UNDEFINED * 10 + MO_TEXT, // 1
   UNDEF2DCF = MO_UNDEFINED * 10 + MO_DCFCONTROLS,	// 2
   UNDEF2GML = MO_UNDEFINED * 10 + MO_GMLTAG,			// 3
   UNDEF2UNDEFGML = MO_UNDEFINED * 10 + MO_UNDEFGMLTAG,// 4
   TEXT2TEXT = MO_TEXT * 10 + MO_TEXT,							// 11
   TEXT2UNDEF = MO_TEXT * 10 + MO_UNDEFINED,					// 10
   TEXT2DCF = MO_TEXT * 10 + MO_DCFCONTROLS,					// 12
   TEXT2GML = MO_TEXT * 10 + MO_GMLTAG,							// 13
   TEXT2UNDEFGML = MO_TEXT * 10 + MO_UNDEFGMLTAG,				// 14
   DCF2UNDEF = MO_DCFCONTROLS * 10 + MO_UNDEFINED,			// 20
   DCF2TEXT = MO_DCFCONTROLS * 10 + MO_TEXT,					// 21
   DCF2GML = MO_DCFCONTROLS * 10 + MO_GMLTAG,					// 23
   DCF2UNDEFGML = MO_DCFCONTROLS * 10 + MO_UNDEFGMLTAG,		// 24
   GML2UNDEF = MO_GMLTAG * 10 + MO_UNDEFINED,					// 30
   GML2TEXT = MO_GMLTAG * 10 + MO_TEXT,							// 31
   GML2DCF = MO_GMLTAG * 10 + MO_DCFCONTROLS,					// 32
   GML2UNDEFGML = MO_GMLTAG * 10 + MO_UNDEFGMLTAG,			// 34
   UNDEFGML2UNDEF = MO_UNDEFGMLTAG * 10 + MO_UNDEFINED,		// 40
   UNDEFGML2TEXT = MO_UNDEFGMLTAG * 10 + MO_TEXT,				// 41
   UNDEFGML2DCF = MO_UNDEFGMLTAG * 10 + MO_DCFCONTROLS,		// 42
   UNDEFGML2GML = MO_UNDEFGMLTAG * 10 + MO_GMLTAG;				// 43

 /**
  * need2Concatenate treats any justify value above FP_NOJUSTIFY as needing concatenation;
  * FP_NOINDENT shares the value 0 but is used for indent.
  */
 public static final short FP_NOJUSTIFY = 0, // 0
 FP_LEFTJUSTIFY = 1, //1
  FP_RIGHTJUSTIFY = 2, // 2
  FP_CENTERJUSTIFY = 3, // 3
  FP_FULLJUSTIFY = 4, // 4
  FP_NOINDENT = 0;

 public static final String FD_DEF_FFACE = "Arial";
 public static final short FD_DEF_SIZE = 2;

 // SA = string array: textual representations of the mode constants
 // indexed by the mode constants
 private static final String[] SA_MODES = new String[] {
				  "UNDEFINED  ", // 0
				  "TEXT       ", //1
				  "DCFCONTROLS", // 2
				  "GMLTAG     ", // 3
				  "UNDEFGMLTAG" // 4
				  };

 private short mshActJustify, mshActIndent;
 private String msDefFontface, msActFontface;
 private short mshDefFontsize, mshActFontsize,
  mshMode, mshPrevMode; // actual mode

 private int miLastChange; // numeric mode change as defined by UNDEF2TEXT etc.
 /**
  * mbSameLine holds the line flag passed to the previous setTextMode; mbLineAttsChanged is true
  * when the latest call flipped it.
  */
 private boolean mbEmbedded, mbSameLine,
  mbLineAttsChanged;
 /**
  * Incremented by setEmbed and decremented by leaveEmbed, never below zero.
  */
 private int miNestLevel;
 private DocTracer mTracer;
 /**
  * Shared by every traceModeChange call and cleared at the start of each one.
  */
 private StringBuffer msbTraceBuf; // for reformatting mode changes

 public DocRunningFormat() {
  initStuff();
  mTracer = DocTracer.getInstance();
  mTracer.traceConstructor(this);
 }

 public DocRunningFormat(DocFormattingContextObject doc_ctx) {
  initStuff();
  mTracer = DocTracer.getInstance();
  mTracer.traceConstructor(this);
 }

 /**
  * Both constructors rely on this; starting in UNDEFINED lets the first setLastChange record only
  * the new mode, and FP_LEFTJUSTIFY makes need2Concatenate true from the start.
  */
 private void initStuff() {
  mshMode = mshPrevMode = MO_UNDEFINED;
  miLastChange = 0;

  // default attributes
  mbEmbedded = mbSameLine = mbLineAttsChanged = false;
  miNestLevel = 0;
  mshActJustify = FP_LEFTJUSTIFY;
  mshActIndent = FP_NOINDENT; // not set
  msDefFontface = FD_DEF_FFACE;
  mshDefFontsize = FD_DEF_SIZE;
  msActFontface = FD_DEF_FFACE;
  mshActFontsize = FD_DEF_SIZE;
  msbTraceBuf = new StringBuffer(128);
  return;
 }

 /**
  * called for explicitly embedded SGML input, e.g. for <font> or <a>
  * -- don't care whether we are already within an embedded construct!
  * @return nesting level within embeds
  */
 public int setEmbed() {
  // The level rises on every call even when already embedded, so two calls give 2 and need two
  // leaveEmbed calls to clear mbEmbedded.
  mbEmbedded = true;
  miNestLevel++;
  mTracer.traceUser(this, "DocRunningFormat.setEmbed()");
  mTracer.traceUser(this, new StringBuffer(" mbEmbedded=").append(mbEmbedded).append(
   " miNestLevel=").append(miNestLevel).toString());
  return miNestLevel;
 }

 /**
  * called for explicitly end-embedded SGML input, e.g. for </font> or </a>
  * -- don't care whether we entered from an embedded construct!
  * @return nesting level within embeds
  */
 public int leaveEmbed() {
  // Math.max with MO_UNDEFINED (0) clamps the level at zero, so an unmatched leave leaves level 0
  // and embed false; level 1 drops to 0 and clears mbEmbedded.
  miNestLevel = Math.max(MO_UNDEFINED, miNestLevel - 1);
  mbEmbedded = (miNestLevel > MO_UNDEFINED);
  mTracer.traceUser(this, "DocRunningFormat.leaveEmbed()");
  mTracer.traceUser(this, new StringBuffer(" mbEmbedded=").append(mbEmbedded).append(
   " miNestLevel=").append(miNestLevel).toString());
  return miNestLevel;
 }


 public boolean inEmbedMode() {
  return mbEmbedded;
 }

 /**
  * called for EVERY increment of data, i.e. as soon as the next chunk of
  * data is about to become the current increment.
  * @param abSameLine boolean
  */
 public boolean setTextMode(boolean abSameLine) {

  mTracer.traceUser(this, new StringBuffer("--Passed-------=").append(abSameLine).toString());
  mTracer.traceUser(this, new StringBuffer("--mbSameline---=").append(mbSameLine).toString());
  mTracer.traceUser(this, new StringBuffer("--AttrChange---=").append(mbSameLine).toString());

  // mbLineAttsChanged becomes true exactly when abSameLine differs from the stored mbSameLine, and
  // the stored flag then takes the passed value; for example, stored true with false passed gives
  // a change.
  if (abSameLine) {
   mTracer.traceUser(this, "--Sameline passed--");
   mTracer.traceUser(this, new StringBuffer("--Current Value---=").append(mbSameLine).toString());
   if (mbSameLine) {
    mbLineAttsChanged = false;
    mbSameLine = true;
   }
   else {
    mbLineAttsChanged = true;
    mbSameLine = true;
   }
  }
  else {
   mTracer.traceUser(this, "--Newline passed--");
   mTracer.traceUser(this, new StringBuffer("--Current Value---=").append(mbSameLine).toString());
   if (!mbSameLine) {
    mbLineAttsChanged = false;
    mbSameLine = false;
   }
   else {
    mbLineAttsChanged = true;
    mbSameLine = false;
   }
  }

  // Text after text on an unchanged line returns false; a line flip returns true even while
  // already in text mode.
  boolean mode_changed = (MO_TEXT != mshMode) || mbLineAttsChanged;
  mTracer.traceUser(this, new StringBuffer("--AttsChanged--=").append(mbLineAttsChanged).toString());
  mTracer.traceUser(this, new StringBuffer("--Modechange---=").append(mode_changed).toString());
  // Traced before mshMode is overwritten so the message shows old ==> new, and mshPrevMode is
  // saved before the overwrite so setLastChange sees both modes.
  traceModeChange(mode_changed, MO_TEXT);
  mshPrevMode = mshMode;
  mshMode = MO_TEXT;
  setLastChange();
  return mode_changed;
 }

 /**
  * The other mode setters follow the same steps without the line tracking, and return true only
  * when the mode actually differs.
  */
 public boolean setUndefMode() {
  boolean mode_changed = (MO_UNDEFINED != mshMode);
  traceModeChange(mode_changed, MO_UNDEFINED);
  mshPrevMode = mshMode;
  mshMode = MO_UNDEFINED;
  setLastChange();
  return mode_changed;
 }


 public boolean setDCFCOntrolMode() {
  boolean mode_changed = (MO_DCFCONTROLS != mshMode);
  traceModeChange(mode_changed, MO_DCFCONTROLS);
  mshPrevMode = mshMode;
  mshMode = MO_DCFCONTROLS;
  setLastChange();
  return mode_changed;
 }

 public boolean setGMLTagMode() {
  boolean mode_changed = (MO_GMLTAG != mshMode);
  traceModeChange(mode_changed, MO_GMLTAG);
  mshPrevMode = mshMode;
  mshMode = MO_GMLTAG;
  setLastChange();
  return mode_changed;
 }

 public boolean setUndefGMLTagMode(boolean abStartTag) {
  boolean mode_changed = (MO_UNDEFGMLTAG != mshMode);
  traceModeChange(mode_changed, MO_UNDEFGMLTAG);
  mshPrevMode = mshMode;
  mshMode = MO_UNDEFGMLTAG;
  setLastChange();
  return mode_changed;
 }

 /**
  * mode change reduced to numerical constant (see UNDEF2TEXT etc.).
  * An initial UNDEFINED/"no data" mode is not "reported" as mode change.
  */
 private void setLastChange() {
  // From GMLTAG (3) to TEXT (1) gives 10*3+1 = 31, which is GML2TEXT; from UNDEFINED to
  // DCFCONTROLS gives just 2, which is UNDEF2DCF; text after text gives 11, which is TEXT2TEXT.
  final int FI_HASHBASE = 10;
  if (MO_UNDEFINED == mshPrevMode)
   miLastChange = mshMode;
  else
   miLastChange = FI_HASHBASE * mshPrevMode + mshMode;
  return;
 }

 /**
  * @return the last mode change as defined by UNDEF2TEXT etc.
  */
 public int getLastChange() {
  return miLastChange;
 }

 public boolean inTextMode() {
  return (MO_TEXT == mshMode);
 }

 public boolean inDCFControlMode() {
  return (MO_DCFCONTROLS == mshMode);
 }

 public boolean inGMLTagMode() {
  return (MO_GMLTAG == mshMode);
 }

 public short setJustify(short ashNewJustify) {
  mTracer.traceUser(this, new StringBuffer("Justification value changed to ").append(
   ashNewJustify).toString());
  short oldJustify = mshActJustify;
  mshActJustify = ashNewJustify;
  return oldJustify;
 }

 public short getJustify() {
  return mshActJustify;
 }

 /**
  * True for left, right, center and full justification; false for FP_NOJUSTIFY or any value of
  * zero or below.
  */
 public boolean need2Concatenate() {
  return (0 < mshActJustify);
 }

 /**
  * Like setJustify, setFontface and setFontsize, this returns the previous value so a caller can
  * restore it later; setFontfaceAndsize returns nothing.
  */
 public short setIndent(short aiNewIndent) {
  short iOldIndent = mshActIndent;
  mshActIndent = aiNewIndent;
  return iOldIndent;
 }

 public String setFontface(String asNewffc) {
  String sOldffc = msActFontface;
  msActFontface = asNewffc;
  return sOldffc;
 }

 public short setFontsize(short aiNewFS) {
  short hiOldFS = mshActFontsize;
  mshActFontsize = aiNewFS;
  return hiOldFS;
 }

 public void setFontfaceAndsize(String asNewffc, short aiNewFS) {
  msActFontface = asNewffc;
  mshActFontsize = aiNewFS;
  return;
 }

 private void traceModeChange(boolean abRealChange, short ashNewmode) {
  // The shared buffer must be emptied first or earlier messages would be appended again.
  msbTraceBuf.setLength(0);
  if (abRealChange)
   msbTraceBuf.append("**Real ");
  else
   msbTraceBuf.append("**NOOP ");
  msbTraceBuf.append("Modechange: ");
  // Both values index SA_MODES, so only the five mode constants are valid here.
  msbTraceBuf.append(SA_MODES[mshMode]);
  msbTraceBuf.append(" ==> ");
  msbTraceBuf.append(SA_MODES[ashNewmode]);
  mTracer.traceUser(this, msbTraceBuf.toString());
 }

}
