package tube.extractor.cipher.ops;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b`\u0018\u00002\u00020\u0001J\u0017\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0006", d2 = {"Ld/f/a/a/a/i/d/a;", "", "", "inString", "a", "(Ljava/lang/String;)Ljava/lang/String;", "app_debug"}, k = 1, mv = {1, 4, 1})
public interface Cipher {
   @NotNull
   String apply(@NotNull String inString);
}
