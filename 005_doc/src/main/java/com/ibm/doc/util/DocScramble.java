package com.ibm.doc.util;

import java.util.Random;

/**
 * This is a position-shift cipher: out[i] = alphabet[(pos(in[i]) + pos(key[i])) mod n], and
 * descramble subtracts instead. No field changes after construction.
 */
public class DocScramble {
  private static final boolean DEBUG = false;

  private String        mScrambleString;
  private char[]        mScrambleArray;
  private int           mDimension;
  private String        mKeyString;
  private int           mGenerateKeyString;

  //****************************************************************************
  //** Each input character is scrambled by this strategy:
  //**   1. Find the position of the character in the alphabet specified at
  //**      construction.
  //**   2. Add the position of the matching key character, modulo the
  //**      alphabet length.
  //**   3. Look up the resulting position in the alphabet.
  //****************************************************************************

  //****************************************************************************
  //**  DocScramble()
  //************************************
  //**
  //**  aGGKeyInput of 2 generates a key seeded from aKeyInput, 1 uses a
  //**  fixed built-in key, any other value uses aKeyInput as the key.
  //****************************************************************************

  public DocScramble( String aKeyInput, int aGGKeyInput ) {
    final String  cALPHA ="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    mScrambleString = cALPHA;
    // mDimension is 62 for the default alphabet and is the modulus for every shift.
    mDimension = mScrambleString.length();
    mScrambleArray = mScrambleString.toCharArray();
    // mGenerateKeyString must be set before setKeyString() is called, because that method reads
    // the field rather than its parameter.
    mGenerateKeyString = aGGKeyInput;
    mKeyString = this.setKeyString( aKeyInput, aGGKeyInput );
  }

  //****************************************************************************
  //**  DocScramble()
  //************************************
  //**
  //**  aGGKeyInput of 2 generates a key seeded from aKeyInput, 1 uses a
  //**  fixed built-in key, any other value uses aKeyInput as the key.
  //****************************************************************************

  public DocScramble( String aKeyInput, String aScrambleInput, int aGGKeyInput ) {

    // The round trip is exact only when every alphabet character is distinct, because indexOf
    // returns the first match.
    mScrambleString = aScrambleInput;
    mDimension = mScrambleString.length();
    mScrambleArray = mScrambleString.toCharArray();

    mGenerateKeyString = aGGKeyInput;
    mKeyString = this.setKeyString( aKeyInput, aGGKeyInput );
  }

  //****************************************************************************
  //**  scramble() w/input parameter - PUBLIC
  //****************************************************************************

  public String scramble(String aInputString) {

    return this.scramble( aInputString, mKeyString );
  }

  //****************************************************************************
  //**  scramble() w/input parameters - PUBLIC
  //****************************************************************************

  public String scramble(String aInputString, String aKeyString) {

    int           i, vKeyPtr, vInputPtr;
    int           vOutputPos;
    // The output has the same length as the input, so an empty input returns an empty string.
    int           vLengthOfMsg = aInputString.length();
    char[]        vKeyNotUsed = new char[vLengthOfMsg];
    char[]        vCharOutputArray = new char[vLengthOfMsg];
    char[]        vInputNotUsed = new char[mDimension];
    int           vCEncryptI = 0;
    int           vCEncryptKey =0;
    int           vCEncryptIndx =0;
    int           vCEncryptAdd =0;

    char[] vExtendedKeyArray = this.extend(aKeyString, vLengthOfMsg);
    char[] vInputCharArray = aInputString.toCharArray();

    for (i = 0; i < vLengthOfMsg; i++) {

      // Message and key characters must come from the alphabet. Otherwise indexOf returns -1, and
      // the sum lands on the wrong position or out of range.
      vKeyPtr = mScrambleString.indexOf(vExtendedKeyArray[i]);
      vInputPtr = mScrambleString.indexOf(vInputCharArray[i]);

      vCEncryptAdd = vKeyPtr + vInputPtr;
      // Example with the default alphabet: 'B' (1) with key 'Z' (25) gives 26, which is 'a'. '9'
      // (61) with key 'B' (1) gives 62 mod 62 = 0, which is 'A'.
      vOutputPos = vCEncryptAdd % mDimension;

      // LOOK UP THE OUTPUT CHAR

      vCharOutputArray[i] = mScrambleArray[vOutputPos];
    }
    return new String(vCharOutputArray);
  }

  //****************************************************************************
  //**  descramble() w/input parameter - PUBLIC
  //****************************************************************************

  public String descramble(String aInputString) {

    return this.descramble(aInputString, mKeyString);
  }

  //****************************************************************************
  //**  descramble() w/input parameters - PUBLIC
  //****************************************************************************

  public String descramble(String aInputString, String aKeyString) {
    int           i, vKeyPtr, vInputPtr;
    int           vLengthOfMsg = aInputString.length();
    char[]        vKeyNotUsed = new char[vLengthOfMsg];
    char[]        vCharOutputArray = new char[vLengthOfMsg];  // Must be a EXACT size
    char[]        vInputNotUsed = new char[mDimension];
    int           vCEncryptSubtract =0;

    char[] vInputCharArray = aInputString.toCharArray();
    char[] vExtendedKeyArray = this.extend(aKeyString, vLengthOfMsg);

    for (i = 0; i < vLengthOfMsg; i++) {

      vKeyPtr = mScrambleString.indexOf(vExtendedKeyArray[i]);
      vInputPtr = mScrambleString.indexOf(vInputCharArray[i]);

      vCEncryptSubtract = (vInputPtr - vKeyPtr);
      // The difference lies in -(n-1)..(n-1), so adding n once brings it into range. Example: 'A'
      // (0) with key 'B' (1) gives -1 + 62 = 61, which is '9'. This undoes the scramble above.
      if (vCEncryptSubtract < 0) {
        vCEncryptSubtract += mDimension;
      }
      vCharOutputArray[i] = mScrambleArray[vCEncryptSubtract];
    }
    return new String(vCharOutputArray);
  }

  //****************************************************************************
  //**  setKeyString() - INTERNAL
  //****************************************************************************

  private String setKeyString( String aKeyInput, int aGGKeyInput) {
      String vKeyStringInUse;

      // 2 uses aKeyInput only as a numeric seed, 1 ignores aKeyInput, and any other value uses
      // aKeyInput itself as the key.
      if( mGenerateKeyString ==2 ) {
        vKeyStringInUse = this.generateRandomKeyString(aKeyInput);
      } else {
        if( mGenerateKeyString ==1 ) {
          // This fixed built-in key is identical for every instance.
          vKeyStringInUse = "IFBSMA33";
        } else {
          vKeyStringInUse = aKeyInput;
        }
      }
      return vKeyStringInUse;
  }

//****************************************************************************
//**  extend()
//************************************
//**
//**  Modify key to be same length as input string so that encryption will
//**  be consistent.
//****************************************************************************

private char[] extend(String aKeySourceStr, int aInputSourceCount) {

  char[]  localArray;
  int i, vCountKey;
  int vKeyPos = 0;
  int vInputLen = aInputSourceCount;
  vCountKey = aKeySourceStr.length();
  char[] vKeyArray = aKeySourceStr.toCharArray();

  char[] vOutputArray = new char[vInputLen];  // Character array of the extended key
  int vOutputPos = 0;

  // A shorter key is repeated, so key "AB" for length 5 gives "ABABA". A zero-length key fails on
  // the first index when the message is not empty.
  if (vInputLen > vCountKey) {

  // LOOP FOR THE LENGTH OF THE INPUT...RECYCLING THE KEY VALUE AS NECESSARY.
  // THIS PUTS INPUT KEY IN LOCAL CACHES AND AVOIDS USE OF CHARAT() .

    for (i = 0; i < vInputLen; i++) {
      vOutputArray[i] = vKeyArray[vKeyPos];
      vKeyPos++;
      if (vKeyPos == vCountKey) {   // Wrap key pointer
        vKeyPos = 0;
      }
    }
    localArray = vOutputArray;
  } else {

  // USE THE STRING FUNCTION TO GET THE EXTENDED SUBSTRING
  // RATHER THAN BY CONVERTING TO A CHARACTER ARRAY AND MOVING
  // INFORMATION FROM ONE ARRAY TO ANOTHER.
    
    String vSubKey = aKeySourceStr.substring(0, vInputLen);
    // A key of equal or greater length is cut to the message length.
    vOutputArray = vSubKey.toCharArray();
    localArray = vOutputArray;
  }

  return localArray;
}

  //****************************************************************************
  //**  generateRandomKeyString() - INTERNAL
  //************************************
  //**
  //**  1. Generate a key when key generation is requested (GGKeyInput=2)
  //**  2. The seed is parsed from the key input; a fixed default seed is
  //**     used when it is not a number
  //**
  //****************************************************************************

  private String generateRandomKeyString( String aSeedLongStr ) {

    int i;
    int vAlphaLen = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length();
    final int cMessageKeyLength = 8;
    Random vRandomGen = new Random();
    char[] vAlphaArray = new char[vAlphaLen];
    char[] vKeyArray = new char[cMessageKeyLength];
    int vNextChar = 0;
    long vRandomTodayLong = 0;
    long vRandomSeed = 0;
    int vKeyP = 0;
    int vAlphaP = 0;

// CHARACTER SET TO USE IN GENERATING KEY

    String vAlphaChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    // The key is always drawn from the default 62-character alphabet, even when a custom alphabet
    // was given.
    vAlphaArray = vAlphaChars.toCharArray();

    try {
      // A null or non-numeric seed throws NumberFormatException and falls back to the default
      // seed, so all such inputs share one key.
      vRandomSeed = new Long(aSeedLongStr).longValue();
    } catch (NumberFormatException e) {
      vRandomSeed = 20000101000000000L;
    }

    // Seeding makes the sequence repeatable, so the same seed string always yields the same
    // 8-character key for scramble and descramble.
    vRandomGen.setSeed(vRandomSeed);
    for (i = 0; i < cMessageKeyLength; i++) {
      // The remainder lies in -61..61, and taking abs() after the modulo maps it into 0..61.
      // Taking abs() first would stay negative for Integer.MIN_VALUE.
      vKeyArray[i] = vAlphaArray[ Math.abs(vRandomGen.nextInt() % vAlphaLen) ];
    }
    return new String(vKeyArray);

  }
} // eof: DocScramble
