package com.tallenex.text2html;

import java.util.Vector;

/**
 * A list of error messages that callers add to. isError reports whether any message exists.
 */
public class Error extends Vector {
  /** Pointer for moving through all errors */
  private int pointer; // 0
  
  /**
   * Init the pointer for going through all errors
   */
  public Error() {
    pointer = 0;
  }
  
  /**
   * If an error has occured during any step.
   *
   * @return boolean Returns true if there was an error.
   */
  public boolean isError() {
    if( size() != 0 ) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Tries to get the next none executed error
   *
   * @return String The next error, null if no error could be found
   */
  public String getNext() {
    // Each call moves the pointer on, so repeated calls go through all errors once.
    if( pointer < size() ) {
      return (String)get( pointer++ );
    } else {
      return null;
    }
  }
} // class Error
