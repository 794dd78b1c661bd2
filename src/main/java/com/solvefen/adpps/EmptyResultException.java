package com.solvefen.adpps;

/**
 * The init predes query found no app to show.
 */
public class EmptyResultException extends Exception {
}
