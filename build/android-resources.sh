#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (R for the app and every AAR), and unpacks the
# AARs' classes onto the class paths: main AARs into build/aar-classes (a system-scope
# dependency of the pom), test-only ones into target/test-classes. Run by Maven in
# generate-sources with the build directory as $1.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-unpacked
rdir=$target/generated-sources/r
libr=$target/generated-sources/r-libs
rm -rf "$work" "$rdir" "$libr"
classes=$target/classes
mkdir -p "$work" "$rdir" "$libr" "$target/test-classes"

packages=()
resdirs=()
jar_into() { # unzip prints a caution and exits 11 when a jar has no META-INF
  unzip -qo "$1" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
}
unpack() { # $1 aar folder, $2 classes destination
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    # the test folder holds every AAR; only the test-only ones are unpacked from it
    [ "$2" = "$target/test-classes" ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    local dir=$work/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && jar_into "$dir/classes.jar" "$2"
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && jar_into "$jar" "$2"
    done
    if [ "$2" = "$classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 does not read aapt2's <id name="x"/> shorthand, nor a format given again to an
      # android: attribute
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      resdirs+=(-S "$dir/res")
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$target/aar/main" "$classes"
unpack "$target/aar/test" "$target/test-classes"

# android:lStar (API 31) is missing from the API 29 framework-res; a tiny package declares it
compat=$work/compat
mkdir -p "$compat/res/values"
cat > "$compat/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$compat/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$compat/AndroidManifest.xml" -S "$compat/res" -I "$framework" \
  -F "$compat/compat.apk" >/dev/null 2>&1

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I "$framework" -I "$compat/compat.apk" -J "$rdir" --extra-packages "$extra" \
  -F "$target/resources.ap_" 2>&1 | grep -v 'beyond type entryCount' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# the libraries' R classes go to a folder that only javac reads; kotlinc (language 1.9) sees the
# app's R alone
(cd "$rdir" && find . -name R.java ! -path ./com/ixvilix/musicdownloades/R.java \
  -exec cp --parents {} "$libr" \; -delete)
