package com.tallenex.text2html;

import com.laukien.array.Sort;
import com.laukien.string.Case;
import com.laukien.string.Convert;
import com.laukien.string.Cut;
import com.laukien.string.Random;
import com.laukien.string.Remove;
import com.laukien.string.Replace;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * A collection of methods to correct umlauts, special characters.
 * Also it is used to correct html encoding, remove all unwanted
 * characters from the filename, remove style commands outside text body,
 * get the translations of a filename and interpret html-like commands.
 */
public class Correct {
  /** Placeholder for an escaped backslash */
  private static final String COMMANDALIAS =
    new StringBuilder( "_COMMAND_" ).append( Random.randomLetterAndDigit( 10 ) ).append( "_COMMAND_" ).toString();
  
  /** Placeholder for an escaped [ */
  private static final String COMMENTALIAS_START =
    new StringBuilder( "_COMMENT_START_" ).append( Random.randomLetterAndDigit( 10 ) ).append( "_COMMENT_START_" ).toString();
  
  /** Placeholder for an escaped ] */
  private static final String COMMENTALIAS_END =
    new StringBuilder( "_COMMENT_END_" ).append( Random.randomLetterAndDigit( 10 ) ).append( "_COMMENT_END_" ).toString();
  
  /** Model in charge */
  private Workspace gWorkspace;
  
  /**
   * Initializes the correct object
   *
   * @param pWorkspace The model in charge
   */
  public Correct( Workspace pWorkspace ) {
    gWorkspace = pWorkspace;
  }
  
  /**
   * Converts umlauts or special characters to normal characters (Ä to ae).
   *
   * @param pString The string to correct.
   * @return String The corrected string.
   */
  public String umlaut( String pString ) {
    // The text is lowercased before replacing, so only lowercase forms are listed and uppercase
    // umlauts map the same way.
    pString = pString.trim().toLowerCase();
    pString = Replace.replace( pString, "ä", "ae" ); // 228
    pString = Replace.replace( pString, "ö", "oe" ); // 246
    pString = Replace.replace( pString, "ü", "ue" ); // 252
    pString = Replace.replace( pString, "ß", "ss" ); // 223
    pString = Replace.replace( pString, "é", "e" );  // 233
    pString = Replace.replace( pString, "è", "e" );  // 232
    pString = Replace.replace( pString, "ê", "e" );  // 234
    pString = Replace.replace( pString, "í", "i" );  // 237
    pString = Replace.replace( pString, "ì", "i" );  // 236
    pString = Replace.replace( pString, "î", "i" );  // 238
    pString = Replace.replace( pString, "ó", "o" );  // 243
    pString = Replace.replace( pString, "ò", "o" );  // 242
    pString = Replace.replace( pString, "ô", "o" );  // 244
    pString = Replace.replace( pString, "ø", "o" );  // 248
    pString = Replace.replace( pString, "ñ", "n" );  // 241
    return pString;
  }
  
  /**
   * Adds a graphic to all paragraphs showing this character
   *
   * @param content The text to correct.
   * @return String The corrected text.
   */
  public String character( String content ) {
    // Only an ASCII uppercase first letter gets the image, and that letter is replaced by it.
    return ( ( content.length() > 0 ) && ( content.charAt( 0 ) >= 'A' ) && ( content.charAt( 0 ) <= 'Z' ) ) ?
        "<img style=\"float:left;\" alt=\"" + content.charAt( 0 ) + "\" src=\"/image/character/" + content.charAt( 0 ) + ".jpg\"/>"+content.substring( 1 ) :
          content;
  }
  
  /**
   * Do the needed corrections for the given filesystem encoding.
   *
   * @param pString The string to correct.
   * @return String The corrected string.
   */
  public String filesystemEncoding( String pString ) {
    try {
      // Code point 195 is the lead byte of two-byte UTF-8 sequences for Latin letters read as
      // Latin-1. Conversion is tried only then, and any failure leaves the string unchanged.
      if( pString.indexOf( (char) 195 ) != -1 ) {
        pString = Convert.latin1ToUTF8( pString );
      }
    } catch( Exception e ) {}
    return pString;
  }
  
  /**
   * Removes all special characters that can cause problems
   * like , . ? & % = ´ and blanks.
   *
   * @param pString The string to correct.
   * @return String The corrected string.
   */
  public String filename( String pString ) {
    // With more than one segment, each segment is cleaned on its own and they are joined with "/",
    // not with the separator. The length cut at the end applies per segment.
    StringTokenizer st = new StringTokenizer( pString, File.separator );
    if( st.countTokens() > 1 ) {
      String newString = "";
      while( st.hasMoreTokens() ) {
        String token = st.nextToken();
        newString += filename( token ) + "/";
      }
      // sort and hidden run again on the joined path so that "#" numbers and "-" markers are
      // stripped across all the segments.
      return umlaut( filesystemEncoding( sort( newString.substring( 0, newString.length() - 1 ) ) ) );
    }
    pString = filesystemEncoding( pString );
    pString = umlaut( pString );
    pString = pString.trim().replace( ' ', '_' );
    pString = Remove.deleteChar( pString, ',' );
    pString = Remove.deleteChar( pString, '.' );
    pString = Remove.deleteChar( pString, '!' );
    pString = Remove.deleteChar( pString, '?' );
    pString = Remove.deleteChar( pString, '&' );
    pString = Remove.deleteChar( pString, '%' );
    pString = Remove.deleteChar( pString, '=' );
    pString = Remove.deleteChar( pString, '+' );
    pString = Remove.deleteChar( pString, '*' );
    pString = Remove.deleteChar( pString, '\"' );
    pString = Remove.deleteChar( pString, '\\' );
    pString = Remove.deleteChar( pString, '/' );
    pString = Remove.deleteChar( pString, '\'' );
    pString = Remove.deleteChar( pString, '´' );
    pString = Remove.deleteChar( pString, '`' );
    pString = Remove.deleteChar( pString, '(' );
    pString = Remove.deleteChar( pString, ')' );
    pString = Remove.deleteChar( pString, '<' );
    pString = Remove.deleteChar( pString, '>' );
    pString = Remove.deleteChar( pString, '[' );
    pString = Remove.deleteChar( pString, ']' );
    pString = Remove.deleteChar( pString, '{' );
    pString = Remove.deleteChar( pString, '}' );
    // The sort number and hidden sign go before the cut, so the cut keeps the name itself.
    pString = sort( pString );
    if( pString.indexOf( File.separatorChar ) == -1 ) {
      // The cut uses gWorkspace.cutFile and applies only to a single segment with no separator
      // left in it.
      pString = Cut.length( pString, gWorkspace.cutFile ).trim();
    }
    // Only one pass is made, so "___" becomes "__" and an odd run of underscores can leave
    // doubles.
    return sort( Replace.replace( pString, "__", "_" ) ); // Double _ is not allowed
  }
  
  /**
   * Do all corrections for the given text body of an article. This corrects
   * (if wanted) a wrong formatted text body, correct line transitions and
   * breaks, correct umlauts with quotes and all other lines, removes unnecessary
   * characters and do the encoding of characters.
   *
   * @param pString The string to correct.
   * @return String The corrected string.
   */
  public String text( String pString ) {
    pString = pString.trim();
    if( gWorkspace.isFormat ) {
      pString = Replace.replace( pString, "\r\n", "\n" );
      pString = Replace.replace( pString, "\n\r", "\n" );
      pString = Remove.deleteChar( pString, '\r' );
      
      // Correct the ends of the lines, for wrong text formatting
      for( int i = 1; i < pString.length(); i++ ) {
        // When i is the last index, charAt(i+1) runs past the end of the string. Each replacement
        // keeps the length the same, so the loop bounds still hold after a change.
        if( ( pString.charAt( i ) == '\n' ) && ( pString.charAt( i+1 ) >= 'a' ) && ( pString.charAt( i+1 ) <= 'z' ) ) {
            pString = pString.substring( 0, i ) + ' ' + pString.substring( i+1 );
        }
      }
    }
    // Typographic quotes and the ellipsis (code points 132, 133, 147 and 148 when read as
    // Latin-1) become plain quotes and three dots.
    pString = pString.replace( (char) 171, '"' );
    pString = pString.replace( (char) 187, '"' );
    pString = pString.replace( (char) 132, '"' );
    pString = pString.replace( (char) 147, '"' );
    pString = pString.replace( (char) 148, '"' );
    pString = pString.replace( (char) 150, '-' );
    pString = Replace.replace( pString, (char) 133+"", "..." );
    pString = Replace.replace( pString, ",,", "\"" );
    pString = Replace.replace( pString, "''", "\"" );
    // Newlines become <br/> only after line joining, so joined lines do not get a break.
    pString = Replace.replace( pString, "\n", "<br/>" );
    pString = Replace.replace( pString, "\t", "&nbsp;&nbsp;&nbsp;" );
    
    return pString;
  }
  
  /**
   * Corrects the following style marks: "~~" <I>, "++"
   * <B> and "__" <U>.
   *
   * @param pString The String to correct.
   * @return String The corrected string.
   */
  public String style( String pString ) {
    // Each call handles at most one pair of each kind, then recurses on the result. Recursion ends
    // only when none of the three marks is left.
    int iStart = pString.indexOf( "~~" );
    int bStart = pString.indexOf( "++" );
    int uStart = pString.indexOf( "__" );
    
    if( ( iStart == -1 ) && ( bStart == -1 ) && ( uStart == -1 ) ) { // No more style marks
      pString = Replace.replace( pString, "%%", "" ); // Remove all of them that are left
      // "----" is replaced before "--", otherwise a rule would turn into two dashes with spaces.
      pString = Replace.replace( pString, "----", gWorkspace.doctype.isXML() ? "<hr/>" : "<hr>" );
      pString = Replace.replace( pString, "--", " - " );
      
      return pString; // No more style marks
    }
    
    if( iStart != -1 ) { // Is there the start of a possible <I>?
      int iEnd = pString.indexOf( "~~", iStart+2 );
      // An unmatched mark removes every mark of this style in the whole string, not only the open
      // one.
      if( iEnd == -1 ) { // There is no end of a <I>, so remove all style marks of this style.
        pString = Replace.replace( pString, "~~", "" );
      } else { // encapsulate the string between <I> and </I>
        pString = pString.substring( 0, iStart ) + "<i>" + pString.substring( iStart+2, iEnd ) +
            "</i>" + pString.substring( iEnd+2 );
      }
      // Inserting <i> tags shifts the later positions, so the other starts are searched again. A
      // start that was -1 stays -1 because the replacement adds no marks.
      if( bStart != -1 ) { bStart = pString.indexOf( "++" ); }
      if( uStart != -1 ) { uStart = pString.indexOf( "__" ); }
    }

    if( bStart != -1 ) { // Is there the start of a possible <B>?
      int bEnd = pString.indexOf( "++", bStart+2 );
      if( bEnd == -1 ) { // There is no end of a <B>, so remove all style marks of this style.
        pString = Replace.replace( pString, "++", "" );
      } else { // encapsulate the string between <B> and </B>
        pString = pString.substring( 0, bStart ) + "<b>" +
          pString.substring( bStart+2, bEnd ) + "</b>" + pString.substring( bEnd+2 );
      }
      if( uStart != -1 ) { uStart = pString.indexOf( "__" ); }
    }

    if( uStart != -1 ) { // Is there the start of a possible <U>?
      int uEnd = pString.indexOf( "__", uStart+2 );
      if( uEnd == -1 ) { // There is no end of a <U>, so remove all style marks of this style.
        pString = Replace.replace( pString, "__", "" );
      } else { // encapsulate the string between <U> and </U>
        pString = pString.substring( 0, uStart ) + "<u>" +
          pString.substring( uStart+2, uEnd ) + "</u>" + pString.substring( uEnd+2 );
      }
    }
    return style( pString ); // The current style mark is now done, do the next one.
  }
  
  /**
   * Removes the hidden sign (-) at the beginning of each element of the path.
   *
   * @param pName The name to correct.
   * @return String The corrected name.
   */
  public String hidden( String pName ) {
    // Only a "-" directly after a separator is removed. A leading "-" is handled below, and an
    // empty name throws on charAt(0).
    pName = Replace.replace( pName, File.separator+'-', File.separator ); // Remove all hidden signs
    if( pName.charAt( 0 ) == '-' ) { // Remove the first hidden sign
      pName = pName.substring( 1 );
    }
    return pName;
  }
  
  /**
   * Removes the number from the filename of an article. A # removes all before
   * remove also # in the path.
   *
   * @param pName The string to correct.
   * @return String The corrected string.
   */
  public String sort( String pName ) {
    if( pName.indexOf( '#' ) == -1 ) {
      return hidden( pName );
    }

    // A path with several segments applies sort to each segment, so every "#" prefix in the path
    // is removed. For example "1#a/2#b" becomes "a/b".
    StringTokenizer st = new StringTokenizer( pName, File.separator );
    if( st.countTokens() > 1 ) {
      String newString = "";
      while( st.hasMoreTokens() ) {
        newString += sort( st.nextToken() )+File.separatorChar;
      }
      return hidden( newString.substring( 0, newString.length() - 1 ) );
    }
    // Single segment: everything up to and including the first "#" is dropped. For example
    // "03#intro" becomes "intro".
    return hidden( pName.substring( pName.indexOf( '#' )+1 ) );
  }
  
  /**
   * Get the category title of the next menu entry
   *
   * @param dir The current directory where we are.
   * @return String The category title.
   */
  public String category( String dir ) {
    if( dir.indexOf( File.separatorChar ) == -1 ) {
      return gWorkspace.translation.getText( "home" ); // Home is our category if we are there
    }
    
    try {
      String name = sort( dir );
      // Drops the last path segment to get the parent category. Any exception is returned as an
      // error text instead of being thrown.
      name = name.substring( 0, name.lastIndexOf( File.separatorChar ) );
      String tmp = gWorkspace.translation.getText( name+'/' ); // Get translation using the category as the key
      
      // getText returns its key when there is no translation, so equality means the parent's own
      // name is used as the fallback.
      if( tmp.equals( name+'/' ) ) { // Is there no translation?
        if( name.endsWith( "/" ) ) {
          name = name.substring( 0, name.length()-1 );
        }
        if( name.indexOf( File.separatorChar ) != -1 ) {
          name = name.substring( name.lastIndexOf( File.separatorChar )+1 );
        }
        name = filesystemEncoding( name );
      } else {
        name = tmp;
      }
      
      return name;
    } catch( Exception e ) {
      return "ERROR - correct.category";
    }
  }
  
  /**
   * Ensures that there is the whole path with all special things set
   * which are needed to build a website. A relative path is prefixed
   * with the workspace path.
   *
   * @param pPath The possible not correct path.
   * @return String The correct path.
   */
  public String path( String pPath ) {
    // A path counts as absolute when it starts with a slash or backslash or has a drive colon, and
    // it must be longer than 2. With only one separator it is rejected and null is returned.
    if( ( pPath.length() > 2 ) && ( ( pPath.charAt( 0 ) == '/' ) ||
        ( pPath.charAt( 0 ) == '\\' ) || ( pPath.charAt( 1 ) == ':' ) ) ) {
      if( pPath.indexOf( File.separatorChar ) == pPath.lastIndexOf( File.separatorChar ) ) {
        gWorkspace.error.add( "Build.init: Invalid path\n"+pPath );
        pPath = null;
      }
    } else {
      pPath = gWorkspace.path + File.separatorChar + pPath;
    }
    return pPath;
  }
  
  /**
   * Correct all commands encoded inside an article. Correct the following:
   * \t - Tabulator &nbsp;&nbsp;&nbsp;
   * \r - On some filesystem this also means new line <br>
   * \n - Newline <br>
   * \\ - \
   * \[ - [
   * \] - ]
   * \< - <
   * \> - >
   * \& - &
   *
   * @param s The string to correct.
   * @return String The corrected string.
   */
  public String clean( String s ) {
    // Each call runs its own backslash-alias cycle, so the order of the commands matters only
    // through the text each earlier call produces.
    s = command( s, '<', 0 );
    s = command( s, '>', 0 );
    s = command( s, '[', 0 );
    s = command( s, ']', 0 );
    s = command( s, '&', 0 );
    s = command( s, 't', 0 );
    s = command( s, 'n', 0 );
    s = command( s, 'r', 0 );
    // Comments are removed after the escapes, so "\[" and "\]" have already become aliases and are
    // not taken as comment brackets.
    s = comment( s );
    
    // Substitute aliases back to special characters
    s = Replace.replace( s, COMMENTALIAS_START, "[" );
    s = Replace.replace( s, COMMENTALIAS_END, "]" );
    
    return s;
  } // clean()
  
  /**
   * Replaces each occurrence of the command character preceded by a \ with its
   * encoded form. Double backslashes are protected while searching.
   * \r is treated like \n.
   *
   * @param s The String to correct.
   * @param cmd The start command to search for.
   * @param start The start position to search for a command.
   * @return String The corrected string.
   */
  private static String command( String s, char cmd, int start ) {
    if( start == 0 ) {
      // Protects escaped backslashes for the whole pass, so "\\<" stays a literal backslash
      // followed by an unescaped "<" rather than an escaped "<".
      s = Replace.replace( s, "\\\\", COMMANDALIAS );
    }
    int idx = s.indexOf( cmd, start );
    if( idx == -1 ) {
      // The alias goes back to one backslash only when no more cmd characters are found, so every
      // recursive step sees the alias instead of the real backslash.
      return Replace.replace( s, COMMANDALIAS, "\\" );
    }
    
    if( ( idx > 0 ) && ( s.charAt( idx-1 ) == '\\' ) ) {
      String change;
      switch( cmd ) {
        case '<':
          change = "&lt;";
          break;
        case '[':
          change = COMMENTALIAS_START;
          break;
        case ']':
          change = COMMENTALIAS_END;
          break;
        case '>':
          change = "&gt;";
          break;
        case 'n':
        case 'r':
          change = "<br/>";
          break;
        case 't':
          change = "&nbsp;&nbsp;&nbsp;";
          break;
        case '&' :
          change = "&amp;";
          break;
        default:
          change = cmd+"";
      }
      // Drops the backslash at idx-1 and the command character at idx. For example "a\<b" becomes
      // "a&lt;b".
      s = s.substring( 0, idx-1 ) + change + s.substring( idx+1 );
    }
    // Recurse from idx+1 so the next search starts after the handled position; the replacement
    // text is never rescanned for a backslash, because the character before idx+1 is now part of
    // change.
    return command( s, cmd, idx+1 );
  } // command()
  
  /**
   * Deletes all comments that are encapsulated by [ and ]
   *
   * @param s The string to correct.
   * @return String The corrected string.
   */
  private static String comment( final String s ) {
    int idxStart;
    if( ( idxStart = s.indexOf( '[' ) ) == -1 ) {
      return Remove.deleteChar( s, ']'); // No comment left, remove unmatched ]
    }
    // Searches from idxStart, so a "]" before the first "[" is kept until no "[" is left, and is
    // then deleted by the first branch.
    int idxEnd = s.indexOf( ']', idxStart );
    if( idxEnd == -1 ) {
      // An unclosed "[" makes the method drop every "[" and keep the text that follows it.
      return Remove.deleteChar( s, '[' ); // A comment is not ended yet
    }
    ++idxEnd; // Because we want the end character to be deleted too
    
    // Remove comment everything between [ and ]. Try again to search for comments
    return comment( s.substring( 0, idxStart ) + s.substring( idxEnd ) );
  } // comment()
  
  /**
   * Execute all plugins mentioned in the article. A plugin has a start
   * command [plugin:myplugin] and an end command [/plugin:myplugin].
   * A start command ending with /] has no content and no end command.
   * Parameters will be sent with the start command like
   * [plugin:myplugin para1="hello" para2="try me"].
   * It is possible to set commands inside command.
   *
   * @param pContent The content of the article to parse the plugins.
   * @return String The content of the article plus the content delivered with the plugin.
   */
  public String plugin( String pContent ) {
    return plugin( pContent, 0 );
  } // plugin()
  
  private String plugin( String pContent, int start ) {
    int idxStart = pContent.indexOf( "[plugin:", start ); // Get the next possible start of a plugin
    if( idxStart == -1 ) {
      return pContent; // No need to search further
    }
    int idxEnd = pContent.indexOf( ']', idxStart ); // Search for the end of the plugin
    if( idxEnd == -1 ) {
      return pContent; // There is no end of the plugin
    }
    
    idxEnd += 1; // Go behind the last character
    String tag = pContent.substring( idxStart, idxEnd ); // The current plugin tag
    int idxTmp = pContent.indexOf( '[', idxStart+1 ); // Try to search for the next command
    // A "[" inside the tag is reported as a syntax error and the tag is dropped, but its body and
    // end tag stay in place.
    if( ( idxTmp > -1 ) && ( idxTmp < idxEnd ) ) { // Is it a following command?
      return pContent.substring( 0, idxStart )+"<i class=\"error\">Plugin: Syntax error</i>"+pContent.substring( idxEnd );
    }
    
    idxTmp = pContent.indexOf( ' ', idxStart ); // Search for the first " " to find out, where the plugin name ends
    if( ( idxTmp == -1 ) || ( idxTmp >= idxEnd ) ) {
      idxTmp = idxEnd - 1; // No parameters, the name ends before the ]
    }
    String cmd = pContent.substring( idxStart+8, idxTmp ).trim(); // Get the plugin name until the parameter
    if( cmd.endsWith( "/" ) ) {
      cmd = cmd.substring( 0, cmd.length()-1 ); // Remove the / at the end for ending the command
    }
    
    // A tag ending in "/]" has no body. Otherwise the body reaches the "]" of the matching
    // "[/plugin:name" tag.
    if( pContent.charAt( idxEnd - 2 ) != '/' ) {
      idxEnd = pContent.indexOf( "[/plugin:"+cmd, idxStart ); // Search for the end of the plugin
      if( idxEnd == -1 ) {
        return pContent; // No end for this plugin is found
      }
      idxEnd = pContent.indexOf( ']', idxEnd )+1;
    }
    
    String str;
    try {
      // Try to find the plugin class and execute it
      Class pluginClass;
      try {
        // The lookup tries the exact name, then title case, then title case of the lowercase name,
        // so different spellings in the article can resolve to one class.
        pluginClass = Class.forName( "plugin."+cmd );
      } catch( Exception e ) {
        try {
          pluginClass = Class.forName( "plugin."+Case.titleCase( cmd ) );
        } catch( Exception e1 ) {
          pluginClass = Class.forName( "plugin."+Case.titleCase( cmd.toLowerCase() ) );
        }
      }
      PluginInterface plugin = (PluginInterface)pluginClass.newInstance();
      plugin.setWorkspace( gWorkspace );
      
      String content;
      if( tag.indexOf( "/]" ) != -1 ){
        content = null;
      } else {
        content = pContent.substring( idxStart, idxEnd );
        content = content.substring( content.indexOf( ']' ) + 1 );
        // The body is cut at its last "[", which is the start of the end tag, so nested plugins
        // inside it stay whole and are expanded recursively.
        if( content.indexOf( '[' ) != -1 ) {
          content = content.substring( 0, content.lastIndexOf( '[' ) );
        } else {
          content = null;
        }
      }
      if( content != null ) {
        content = plugin( content );
      }
      plugin.setContent( content );
      
      // Spaces around "=" are removed first, then spaces inside quotes become backslashes, so
      // splitting on spaces keeps each quoted value as one token. setParameter turns the
      // backslashes back into spaces.
      String param = correctPluginParameter( tag.substring( 1 , tag.length() - 1 ) );
      param = correctPluginValues( param, 0 );
      StringTokenizer st = new StringTokenizer( param, " " );
      if( st.countTokens() > 0 ) {
        st.nextToken(); // Remove the command name
        while( st.hasMoreTokens() ) {
          String token = st.nextToken();
          String key, value;
          idxTmp = token.indexOf( '=' );
          if( idxTmp == -1 ) { // Is there no value?
            key = token; // Parameter without a value
            value = null;
          } else {
            key = token.substring( 0, idxTmp );
            value = token.substring( idxTmp+1 );
            if( value.endsWith( "\"/" ) ) { // Remove end command also
              value = value.substring( 0, value.length()-1 );
            }
            value = Remove.deleteChar( value, '\"' );
          }
          plugin.setParameter( key, value == null ? null : value.replace( '\\', ' ' ) ); // Set the parameter
        }
      }
      
      // Get the resulting content from the plugin
      str = plugin.getResult();
    } catch( Exception e ) {
      System.err.println( "Plugin: Unable to load \""+cmd+"\""+e );
      str = "<i class=\"error\">Plugin: \""+cmd+"\" not found</i>";
    }

    // Searching again from idxStart also handles plugin tags produced by the plugin's own result.
    return plugin( pContent.substring( 0, idxStart ) + str + pContent.substring( idxEnd ), idxStart );
  } // plugin()
  
  /**
   * Correct all parameters inside " ", that means remove all space and replace
   * with \.
   *
   * @param pParam The string to correct.
   * @return String The corrected string.
   */
  private static String correctPluginValues( String pParam, int pStart ) {
    int idxStart = pParam.indexOf( '\"', pStart )+1;
    int idxEnd = pParam.indexOf( '\"', idxStart );
    // Stops when there is no opening quote or the quotes are empty. idxStart==0 means indexOf
    // returned -1.
    if( ( idxStart == 0 ) || ( idxStart >= idxEnd ) ) {
      return pParam;
    }
    
    String token = pParam.substring( idxStart, idxEnd );
    token = token.replace( '\\', '/' ); // Turn backslashes into slashes
    token = token.replace( ' ', '\\' ); // Set all blanks here to \
    // The replacement keeps the same length, so idxEnd+1 lies just past the closing quote and the
    // next search continues from the following pair.
    return correctPluginValues( pParam.substring( 0, idxStart ) + token + pParam.substring( idxEnd ), idxEnd+1 );
  } // correctPluginValues()
  
  /**
   * Remove all spaces before and after a "=" sign.
   *
   * @param pParam The string to correct.
   * @return String The corrected string.
   */
  private static String correctPluginParameter( String pParam ) {
    if( pParam.indexOf( " = \"" ) != -1 ) {
      pParam = Replace.replace( pParam, " = \"", "=\"" );
    }
    if( pParam.indexOf( " =\"" ) != -1 ) {
      pParam = Replace.replace( pParam, " =\"", "=\"" );
    }
    if( pParam.indexOf( "= \"" ) != -1 ) {
      pParam = Replace.replace( pParam, "= \"", "=\"" );
    }
    return pParam;
  }
  
  /**
   * Gets the path of the file relative to the source directory.
   *
   * @param file The file from where to do the correction.
   * @return String The corrected filepath.
   */
  public String path( File file ) throws IOException {
    String path = file.getCanonicalPath();
    if( path.startsWith( gWorkspace.path+File.separatorChar+gWorkspace.source ) == false ) {
      throw new IOException( "Correct.path: Invalid path\n"+path );
    }
    
		// Drops the workspace path, the separator and the source folder. A remaining leading
		// separator is stripped below, so the result is relative to the source.
		path = path.substring( gWorkspace.path.length() + gWorkspace.source.length() + 1 );
    if( ( path.length() > 0 ) && ( path.charAt( 0 ) == File.separatorChar ) ) {
      path = path.substring( 1 );
    }
    return path;
  }
  
  /**
   * Get the filename of a href entry in a link. This replaces all special characters for this.
   *
   * @param file The name of the filepath to correct.
   * @return String The corrected name or null if it isn't a correct file.
   */
  public String name( String file ) {
    if( file.endsWith( ".txt" ) == false ) {
      return null;
    }
    
    String name = sort( file );
    name = filesystemEncoding( name );
    if( name.lastIndexOf( File.separatorChar ) != -1 ) {
      name = name.substring( name.lastIndexOf( File.separatorChar ) + 1 );
    }
    if( name.endsWith( ".txt" ) ) {
      name = name.substring( 0, name.lastIndexOf( ".txt" ) );
    }
    return name;
  }
  
  /**
   * Gets the title of the specified entry in the article specified by file.
   * For example "toplevel/levelone/leveltwo/entry" will return entry in the
   * translation file as configured.
   *
   * @param file The article path.
   * @return String The title of the entry.
   */
  public String title( String file ) {
		String title = sort( file );
		title = filesystemEncoding( title );
		// Directories are looked up with a trailing "/" key and files with their plain name. With
		// no translation, the last segment is used, without ".txt" for files.
		if( new File( gWorkspace.path + File.separatorChar + gWorkspace.source + File.separatorChar + file ).isDirectory() ) {
			String tmp = title + '/';
			tmp = gWorkspace.translation.getText( tmp );
			if( tmp.equals( title + '/' ) ) {
				title = filesystemEncoding( title );
				if( title.lastIndexOf( File.separatorChar ) != -1 ) {
					title = title.substring( title.lastIndexOf( File.separatorChar ) + 1 );
				}
			} else {
				title = gWorkspace.translation.getText( tmp );
			}
		} else {
			String tmp = gWorkspace.translation.getText( title );
			if( tmp.equals( title ) ) {
				if( title.lastIndexOf( File.separatorChar ) != -1 ) {
					title = title.substring( title.lastIndexOf( File.separatorChar ) + 1 );
				}
				if( title.endsWith( ".txt" ) ) {
					title = title.substring( 0, title.lastIndexOf( ".txt" ) );
				}
			} else {
				title = tmp;
			}
		}
		return title;
  }
  
  /**
   * Executes all plugins found in the content, do the encoding of the characters, do the
   * correction of styling symbols, correct all other characters and encapsulate each paragraph
   * with an image of the first character of the paragraph, if specified.
   *
   * @param content The content to correct.
   * @return String The corrected given content.
   */
  public String content( String content ) {
    if( gWorkspace.isCommand ) {
      content = plugin( content );
    } else {
      content = clean( content );
    }
    content = text( content );
    content = style( content );
    if( gWorkspace.isCharacter ) {
      content = character( content );
    }
    return content;
  }
  
  /**
   * Executes all plugins found in the content, do the encoding of the characters, do the
   * correction of styling symbols, correct all other characters and encapsulate each paragraph
   * with an image of the first character of the paragraph, if specified. Adds links to the
   * previous and next article, if enabled.
   *
   * @param content The content to do the corrections.
   * @param files The list of all article files in the current folder.
   * @param file The path of the current article.
   * @param position The position of the current article in the file list.
   * @return String The corrected content.
   */
  public String content( String content, File[] files, String file, int position ) throws IOException {
    if( gWorkspace.isCommand ) {
      content = plugin( content );
    } else {
      content = clean( content );
    }
    content = text( content );
    content = style( content );
    if( gWorkspace.isCharacter ) {
      content = character( content );
    }
    // Encode a link to the next and previous article
    if( gWorkspace.isNext && ( file.indexOf( File.separatorChar ) != -1 ) ) {
      content += "\n<div class=\"next\">";
      if( position > 0 ) {
        // The previous link uses the file directly before position, with no index check.
        String subPath = path( files[ position-1 ] );
        String subURL = name( subPath );
        subURL = filename( subURL );
        String subTitle = title( subPath );
        content += "<a href=\""+subURL+'.'+gWorkspace.extension+"\" title=\""+subTitle+"\">"+gWorkspace.translation.getText( "previous" )+"</a>";
      }
      content += "&nbsp;";
      if( position < (files.length - 1) ) {
        int idx = position + 1;
        // "index.txt" is skipped as the next article. If it is the last file, no next link is
        // written.
        if( files[ idx ].getName().equalsIgnoreCase( "index.txt" ) ) {
          if( idx < (files.length - 1) ) {
            ++idx;
          } else {
            idx = -1; // Do not use nor the next or the index
          }
        }
        if( idx != -1 ) {
          String subPath = path( files[ idx ] );
          String subURL = name( subPath );
          subURL = filename( subURL );
          String subTitle = title( subPath );
          content += "<a href=\""+subURL+'.'+gWorkspace.extension+"\" title=\""+subTitle+"\">"+gWorkspace.translation.getText( "next" )+"</a>";
        }
      }
      content += "</div>";
    }
    return content;
  }
  
  /**
   * Shuffles the files if the option random is set, otherwise sorts them ascending.
   *
   * @return File[] The files, in random mode only those of the min/max window.
   */
  public File[] sortFiles( File[] files ) {
    if( gWorkspace.isRandom && ( files.length > 1 ) ) {
      int min = gWorkspace.randomMin;
      int max = gWorkspace.randomMax;
      if( ( min < 0 ) || ( min >= files.length ) ) {
        min = 0; // Out of range
      }
      if( ( max < 0 ) || ( max > files.length ) ) {
        max = files.length; // Out of range
      }
      // A window with min equal to max, other than 0, is widened to start at 0 so that it keeps at
      // least one element.
      if( ( min == max ) && ( min != 0 ) ) {
        min = 0;
      }
      if( ( max - min ) > 1 ) {
        // The r1 index can lie outside min..max, so files from the whole array can be drawn into
        // the window. r2 is redrawn until it differs from r1, which relies on max-min being
        // greater than 1.
        for( int k=min; k<max; ++k ) {
          int r1 = com.laukien.math.Random.randomInt( 0, files.length );
          int r2;
          while( ( r2 = com.laukien.math.Random.randomInt( min, max ) ) == r1 ) {}
          Sort.swap( files, r1, r2 );
        }
        // The window min..max of the shuffled array is returned; the array passed in keeps all
        // the files, shuffled.
        File[] aFiles = new File[ max - min ];
        System.arraycopy( files, min, aFiles, 0, max - min );
        return aFiles;
      }
    } else {
      Lib.ascending( files ); // Use a defined order
    }
    return files;
  }

} // class Correct
