/*
 * Verifies that R matches aapt's output: it packages the manifest and resources, dumps the
 * resource table and checks that every R field's id, type and name appear together in the dump.
 */
package com.dallaren.extremehighwayracer;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
	static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		String out = new String(process.getInputStream().readAllBytes());
		assertTrue(out, process.waitFor() == 0);
		return out;
	}

	@Test
	public void aaptGivesEveryResourceItsIdInR() throws Exception {
		run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/resources.ap_");
		String dump = run("aapt", "dump", "resources", "target/resources.ap_");
		for (Class<?> type : R.class.getClasses())
			if (type != R.styleable.class)
				for (Field field : type.getFields()) {
					// Style names use dots in the dump but underscores in Java, so Theme_Dark is
					// matched as Theme.Dark.
					String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
					// The id is padded to eight hex digits, for example 0x7f020001.
					String entry = String.format("0x%08x com.dallaren.extremehighwayracer:%s/%s:", field.getInt(null), type.getSimpleName(), name);
					assertTrue(entry, dump.contains(entry));
				}
	}
}
