package com.solvato.main.view.swingcomponents;

/**
 * How UMJTable's table search shows its matches: filter the rows, highlight the matching rows, or
 * leave the rows alone (plain and live search).
 */
public enum SearchType {
	SEARCH_TYPE_FILTER, SEARCH_TYPE_HIGHLIGHTER, SEARCH_TYPE_SEARCH, SEARCH_TYPE_LIVE_SEARCH
}
