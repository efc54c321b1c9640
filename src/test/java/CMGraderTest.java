/*
 * Runs CMGrader.main end to end. Each test writes its input and output files into a temporary
 * folder, captures standard output and compares the printed text. Type A prints a verdict at the
 * thresholds 1, 100 and 10000. Type B prints a value for the first matrix, or -1 when that matrix
 * breaks the totals.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CMGraderTest { //{{{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	private String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush puts every print into the buffer before the buffer is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			CMGrader.main(args);
		} finally {
			// Restoring in finally keeps later tests printing to the real stream even when main
			// throws.
			System.setOut(out);
		}
		return buffer.toString();
	}

	// count distinct valid 2x2 matrices for row and column totals 10 10; line `bad` is invalid, line `repeat` repeats line 0
	private String matrices(int count, int bad, int repeat) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; ++i) {
			int v = i == repeat ? 0 : i;
			// For i = 3 this writes "3 7 7 3", so each row and column sums to 10. With bad = 50
			// the last entry becomes 51 and the second row sums to 11.
			text.append(String.format("%d %d %d %d\n", v, 10 - v, 10 - v, i == bad ? v + 1 : v));
		}
		return text.toString();
	}

	@Test
	public void typeAPassesDistinctValidMatrices() throws Exception {
		String input = write("in", "2 2\n10 10\n10 10\n");
		assertEquals("1 true\n100 true\n10000 true\n", run("A", input, write("out", matrices(10000, -1, -1))));
	}

	@Test
	public void typeAFailsInvalidRepeatedOrTooFewMatrices() throws Exception {
		String input = write("in", "2 2\n10 10\n10 10\n");
		assertEquals("1 true\n100 false\n10000 false\n", run("a", input, write("invalid", matrices(10000, 50, -1))));
		assertEquals("1 true\n100 true\n10000 false\n", run("a", input, write("repeat", matrices(10000, -1, 5000))));
		assertEquals("1 true\n100 true\n10000 false\n", run("a", input, write("few", matrices(100, -1, -1))));
	}

	@Test
	public void typeBValuesTheFirstMatrix() throws Exception {
		String input = write("in", "2 2\n3 4\n5 2\n");
		// Totals 3 4 and 5 2 fit 1 2 / 4 0. A·A_T is 5 4 / 4 16, so the off-diagonal squares give
		// 16 + 16 = 32. The next matrix has column totals 1 6, so it prints -1.
		assertEquals("32\n", run("B", input, write("out", "1 2 4 0\n")));
		assertEquals("-1\n", run("b", input, write("invalid", "1 2 0 4\n")));
	}

	@Test
	public void verbosePrintsTheTraceThenTheValue() throws Exception {
		String input = write("in", "2 2\n3 4\n5 2\n");
		String output = write("out", "1 2 4 0\n");
		String printed = run("--verbose", "B", input, output);
		assertTrue(printed.startsWith(String.format("Type: B\nInput: %s\nOutput: %s\n", input, output)));
		assertTrue(printed.contains("A_T:\n"));
		assertTrue(printed.contains("S = (A)(A_T):\n"));
		assertTrue(printed.endsWith("SUM{i!=j} (S_ij)^2: 32\n32\n"));
	}

	@Test
	public void fewerThanThreeArgumentsPrintUsage() {
		assertEquals("Usage: java -jar grader.jar [--verbose] type input output\n", run("A", "in"));
	}

	@Test
	public void otherTypeIsInvalid() throws Exception {
		String input = write("in", "2 2\n3 4\n5 2\n");
		assertEquals("Invalid type: C (valid choices are A and B)\n", run("C", input, write("out", "1 2 4 0\n")));
	}

	@Test
	public void missingInputFileIsFatal() {
		assertEquals("Fatal: threw exeception\n", run("A", new File(folder.getRoot(), "missing").getPath(), "out"));
	}
} //}}}
