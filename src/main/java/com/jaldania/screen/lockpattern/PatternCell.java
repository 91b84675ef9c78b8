package com.jaldania.screen.lockpattern;

/**
 * One point of the 3x3 pattern grid. Cells are equal when row and column are, so two patterns
 * compare with List.equals.
 */
public class PatternCell {
	final int row;
	final int column;

	PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PatternCell))
			return false;
		PatternCell c = (PatternCell) o;
		return c.row == row && c.column == column;
	}

	@Override
	public int hashCode() {
		return row * 3 + column;
	}
}
