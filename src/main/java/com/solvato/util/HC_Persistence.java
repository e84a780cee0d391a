package com.solvato.util;

/**
 * The file-name helpers under the name that the skinning code imports; com.bley.java.io.HC_Persistence
 * does the work.
 */
public class HC_Persistence extends com.bley.java.io.HC_Persistence {
}
