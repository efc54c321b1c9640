/**
 * Grades answer files against a puzzle input of required row and column totals and prints the
 * verdict to standard output. It loads the input with InputStructure, then reads each line of the
 * output file as an OutputStructure grid of the input's size. It then branches on the first
 * character of the type argument. Type A checks that leading sets of grids are valid and distinct.
 * Type B scores the first grid with OutputStructure.valuate. Any exception from loading or grading
 * is caught at the end and reported as fatal.
 */
class CMGrader { //{{{
	public static void main(String[] args) {
		try {
			if (args.length < 3) {
				System.out.printf("Usage: java -jar grader.jar [--verbose] type input output\n");
				return;
			}

			int argi = 0;
			boolean verbose = false;
			if (args[0].equals("--verbose")) {
				argi++;
				verbose = true;
			}
			// Only the first character is read, so a type argument such as "alpha" selects type A.
			char type = args[argi + 0].charAt(0);
			if (verbose) {
				System.out.printf("Type: %c\n", type);
			}
			String inputPath = args[argi + 1];
			if (verbose) {
				System.out.printf("Input: %s\n", inputPath);
			}
			String outputPath = args[argi + 2];
			if (verbose) {
				System.out.printf("Output: %s\n", outputPath);
			}

			InputStructure input = InputStructure.CreateFromFile(inputPath);
			if (verbose) {
				System.out.printf("Loaded input with r=%d c=%d\n", input.rows, input.cols);
				for (int r = 0; r < input.rows; ++r) System.out.printf("%2d ", input.rtotals[r]); System.out.printf("\n");
				for (int c = 0; c < input.cols; ++c) System.out.printf("%2d ", input.ctotals[c]); System.out.printf("\n");
			}

			OutputStructure[] outputs = OutputStructure.CreateFromFile(outputPath, input.rows, input.cols);
			if (type == 'A' || type == 'a') {
				if (verbose) {
					System.out.println("Testing A:");
				}
				// Each threshold k yields one "k true" or "k false" line: true only when outputs 0
				// to k-1 all match the totals and no two of them are equal.
				int[] ks = { 1, 100, 10000 };
				String[] results = new String[ks.length];
				for (int n = 0; n < ks.length; ++ n) {
					int k = ks[n];
					boolean ok = true;
					boolean dup = false;
					if (outputs.length < k) {
						ok = false;
						if (verbose) {
							System.out.printf("k=%d: not enough outputs (read in %d)\n", k, outputs.length);
						}
					} else {
						// Every one of the first k grids is checked even after a failure, so
						// verbose mode prints the table of each invalid grid.
						for (int a = 0; a < k; ++a) {
							if (! outputs[a].isValid(input)) {
								ok = false;
								if (verbose) {
									System.out.printf("k=%d: Output %d is invalid:\n", k, a);
									outputs[a].printValid(input);
								}
							}
						}
						// Duplicates are sought only when all k grids are valid. Each pair is
						// compared once with the overloaded equals. Quiet mode stops at the first
						// match, while verbose mode keeps going so every equal pair is reported.
						if (ok) {
							outer:
							for (int a = 0; a < k; ++ a) {
								for (int b = 0; b < a; ++ b) {
									if (outputs[a].equals(outputs[b])) {
										dup = true;
										if (verbose) {
											System.out.printf("k=%d: Duplicate: %d = %d\n", k, a, b);
										} else {
											break outer;
										}
									}
								}
							}
						}
					}
					// With only 50 grids in the output file, the loop yields "1 ..." for k=1 and
					// then "100 false" and "10000 false".
					results[n] = String.format("%d %b", k, ok && !dup);
				}
				for (String result : results) {
					System.out.printf("%s\n", result);
				}
			} else if (type == 'B' || type == 'b') {
				if (verbose) {
					System.out.println("Testing B:");
				}
				// Only the first grid is graded. An invalid grid prints -1, and an empty output
				// file makes outputs[0] throw, which reaches the catch below.
				if (! outputs[0].isValid(input)) {
					if (verbose) {
						outputs[0].printValid(input);
					}
					System.out.printf("-1\n");
				} else {
					int value = OutputStructure.valuate(input, outputs[0], verbose);
					System.out.printf("%d\n", value);
				}
			} else {
				System.out.printf("Invalid type: %c (valid choices are A and B)\n", type);
			}

		} catch (Exception e) {
			System.out.printf("Fatal: threw exeception\n");
			e.printStackTrace();
		}
	}
} //}}}
