package com.zenlenix.fantasywarrior.activities;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lets a test give the in-process stand-in server another reply for one page: the server is
 * pointed (system property stubserver.pages) at a copy of its pages in which the text is changed.
 */
final class StubReplies {

	private StubReplies() {
	}

	/** The page's file in the copy the server is pointed at, made on first use. */
	private static Path copied(String page) throws IOException {
		File dir = new File(System.getProperty("stubserver.pages", "stubs/server/pages"));
		if (!dir.getName().startsWith("pages-")) {
			File copy = Files.createTempDirectory("pages-").toFile();
			for (File file : dir.listFiles())
				Files.copy(file.toPath(), new File(copy, file.getName()).toPath());
			System.setProperty("stubserver.pages", copy.getPath());
			dir = copy;
		}
		return new File(dir, page + ".xml").toPath();
	}

	/** Replaces the page's whole reply. */
	static void serve(String page, String reply) throws IOException {
		Files.write(copied(page), reply.getBytes(StandardCharsets.UTF_8));
	}

	/** Replaces each match of the regular expression from with the text to. */
	static void change(String page, String from, String to) throws IOException {
		Path path = copied(page);
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile(from).matcher(text);
		assertTrue("no " + from + " in " + page, m.find());
		Files.write(path, m.replaceAll(Matcher.quoteReplacement(to)).getBytes(StandardCharsets.UTF_8));
	}

	/** Back to the stand-in's own pages. */
	static void reset() {
		System.clearProperty("stubserver.pages");
	}
}
