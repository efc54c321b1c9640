/*
 * Holds one candidate integer grid and the checks the grader runs on it. CreateFromFile reads one
 * grid per line in row-major order, sized by the parsed input. isValid and printValid compare each
 * row and column sum with the input's totals. valuate scores a grid by the off-diagonal entries of
 * the grid times its transpose.
 */
import java.io.BufferedReader;
import java.io.FileReader;

class OutputStructure { //{{{
	public int rows;
	public int cols;
	public int[][] vals;

	/**
	 * The file is read twice. The first pass only counts lines to size the array, and the second
	 * parses them, so every line, a blank one included, must hold at least rows*cols integers or
	 * parsing throws.
	 */
	public static OutputStructure[] CreateFromFile(String path, int rows, int cols) throws Exception {
		BufferedReader countReader = new BufferedReader(new FileReader(path));
		int count = 0;
		while (countReader.readLine() != null) ++count;
		countReader.close();

		BufferedReader reader = new BufferedReader(new FileReader(path));
		OutputStructure[] result = new OutputStructure[count];
		for (int n = 0; n < count; ++n) {
			OutputStructure v = new OutputStructure();
			result[n] = v;
			v.rows = rows;
			v.cols = cols;
			v.vals = new int[rows][cols];
			
			String[] parts = reader.readLine().split(" ");
			int i = 0;
			for (int r = 0; r < rows; ++r) {
				// i walks the tokens in row-major order: with cols=3, token 4 lands in vals[1][1].
				for (int c = 0; c < cols; ++c, ++i) {
					v.vals[r][c] = Integer.parseInt(parts[i]);
				}
			}
		}

		return result;
	}

	public void print() throws Exception {
		for (int r = 0; r < rows; ++r) {
			for (int c = 0; c < cols; ++c) System.out.printf("%d ", vals[r][c]);
			System.out.printf("\n");
		}
	}

	public void printValid(InputStructure structure) throws Exception {
		for (int r = 0; r < rows; ++r) {
			int rsum = 0;
			for (int c = 0; c < cols; ++c) {
				System.out.printf(" %d ", vals[r][c]);
				rsum += vals[r][c];
			}
			// Rows mark a mismatch with "X" and columns with " X", so each column verdict fills
			// the same width as the two-digit totals printed above it.
			final String rok = rsum == structure.rtotals[r] ? "OK" : "X";
			System.out.printf("| %2d %s\n", structure.rtotals[r], rok);
		}
		for (int c = 0; c < cols; ++c) System.out.printf("---"); System.out.printf("+\n");
		for (int c = 0; c < cols; ++c) System.out.printf("%2d ", structure.ctotals[c]); System.out.printf("\n");
		for (int c = 0; c < cols; ++c) {
			int csum = 0;
			for (int r = 0; r < rows; ++r) {
				csum += vals[r][c];
			}
			final String cok = csum == structure.ctotals[c] ? "OK" : " X";
			System.out.printf("%s ", cok);
		}
		final String valid = isValid(structure) ? "valid" : "invalid";
		System.out.printf("  %s\n", valid);
	}

	/**
	 * Returns false at the first row or then column whose sum differs from its required total. The
	 * totals arrays must be at least as long as rows and cols.
	 */
	public boolean isValid(InputStructure structure) {
		for (int r = 0; r < rows; ++r) {
			int sum = 0;
			for (int c = 0; c < cols; ++c) {
				sum += vals[r][c];
			}
			if (sum != structure.rtotals[r]) {
				return false;
			}
		}
		for (int c = 0; c < cols; ++c) {
			int sum = 0;
			for (int r = 0; r < rows; ++r) {
				sum += vals[r][c];
			}
			if (sum != structure.ctotals[c]) {
				return false;
			}
		}
		return true;
	}

	public static int valuate(InputStructure input, OutputStructure output, boolean verbose) throws Exception {
		if (verbose) {
			System.out.printf("Calculating value:\n");
			System.out.printf("A:\n");
			output.printValid(input);
			System.out.printf("\n");
		}

		// The transposed input exists only for the verbose printout of A_T, so that printValid has
		// totals matching the swapped dimensions. The score itself uses only outputT.
		InputStructure inputT = new InputStructure();
		inputT.rows = input.cols;
		inputT.cols = input.rows;
		inputT.rtotals = new int[inputT.rows];
		inputT.ctotals = new int[inputT.cols];

		for (int r = 0; r < output.rows; ++r) {
			inputT.ctotals[r] = input.rtotals[r];
		}
		for (int c = 0; c < output.cols; ++c) {
			inputT.rtotals[c] = input.ctotals[c];
		}

		OutputStructure outputT = new OutputStructure();
		outputT.rows = output.cols;
		outputT.cols = output.rows;
		outputT.vals = new int[outputT.rows][outputT.cols];
		for (int r = 0; r < output.rows; ++r) {
			for (int c = 0; c < output.cols; ++c) {
				outputT.vals[c][r] = output.vals[r][c];
			}
		}
		if (verbose) {
			System.out.printf("A_T:\n");
			outputT.printValid(inputT);
			System.out.printf("\n");
		}

		// S[i][j] is the dot product of rows i and j of the grid. For example, rows (1,2) and
		// (3,0) give S[i][j]=3.
		final int m = input.rows;
		final int n = input.cols;
		final int[][] s = new int[m][m];

		// S = A * A_T
		for (int i = 0; i < m; ++i) {
			for (int j = 0; j < m; ++j) {
				int sum = 0;
				for (int k = 0; k < n; ++k) {
					sum += output.vals[i][k] * outputT.vals[k][j];
				}
				s[i][j] = sum;
			}
		}
		if (verbose) {
			System.out.printf("S = (A)(A_T):\n");
			for (int i = 0; i < m; ++i) {
				for (int j = 0; j < m; ++j) {
					System.out.printf("%2d ", s[i][j]);
				}
				System.out.printf("\n");
			}
			System.out.printf("\n");
		}

		// Sums the squares of the off-diagonal S entries, so the score is zero exactly when all
		// rows are pairwise orthogonal. Each pair counts twice because S is symmetric:
		// S[0][1]=S[1][0]=3 adds 18.
		int value = 0;
		for (int i = 0; i < m; ++i) {
			for (int j = 0; j < m; ++j) {
				if (i != j) {
					value += s[i][j] * s[i][j];
				}
			}
		}
		if (verbose) {
			System.out.printf("SUM{i!=j} (S_ij)^2: %d\n", value);
		}

		return value;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is OutputStructure, as in the duplicate check. Grids of different sizes are
	 * never equal.
	 */
	public boolean equals(OutputStructure v) {
		if (this.rows != v.rows || this.cols != v.cols) {
			return false;
		}
		for (int r = 0; r < this.rows; ++r) {
			for (int c = 0; c < this.cols; ++c) {
				if (this.vals[r][c] != v.vals[r][c]) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Each cell is weighted by r*c*c, so row 0 and column 0 add nothing. For example,
		// vals[1][2]=5 adds 20.
		int val = 0;
		for (int r = 0; r < this.rows; ++r) {
			for (int c = 0; c < this.cols; ++c) {
				val += this.vals[r][c] * r * c * c;
			}
		}
		return val;
	}

} //}}}
