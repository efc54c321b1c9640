/*
 * Parses a three-line puzzle description: the grid size as rows then columns, then each row's
 * required sum, then each column's required sum, with single spaces between the numbers.
 */
import java.io.BufferedReader;
import java.io.FileReader;

class InputStructure { //{{{
	public int rows;
	public int cols;
	public int[] rtotals;
	public int[] ctotals;

	/**
	 * Extra tokens on a line are ignored. Too few tokens, a missing line or a non-integer token
	 * throws to the caller.
	 */
	public static InputStructure CreateFromFile(String path) throws Exception {
		InputStructure structure = new InputStructure();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		String[] parts;

		parts = reader.readLine().split(" ");
		structure.rows = Integer.parseInt(parts[0]);
		structure.cols = Integer.parseInt(parts[1]);
		structure.rtotals = new int[structure.rows];
		structure.ctotals = new int[structure.cols];

		parts = reader.readLine().split(" ");
		for (int i = 0; i < structure.rows; ++i) {
			structure.rtotals[i] = Integer.parseInt(parts[i]);
		}

		parts = reader.readLine().split(" ");
		for (int i = 0; i < structure.cols; ++i) {
			structure.ctotals[i] = Integer.parseInt(parts[i]);
		}

		reader.close();
		return structure;
	}
} //}}}
