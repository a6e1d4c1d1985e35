#!/bin/bash
# Makes the Android side of the build: jetifies the support-library era jars and AARs, puts every AAR's classes into
# target/classes, runs Debian's aapt over the app's and the AARs' res into R.java and target/resources.ap_, and writes
# an R for each library package whose code reads its R (subclasses of the app's R, so the ids are the app's).
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/generated-sources/r
if [ -f $T/resources.ap_ ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml src/main/res src/main/assets $T/aar -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
  exit 0
fi
# Jetifier: only non-androidx libraries that still name android.support.
for f in $T/aar/*.aar $T/aar/*.jar; do
  case "$(basename "$f")" in androidx.*|com.google.android.*) continue;; esac
  if [ "${f##*.}" = aar ]; then c=$(unzip -p "$f" classes.jar | (cat > $T/probe.jar; unzip -p $T/probe.jar) | grep -c 'android/support/' || true)
  else c=$(unzip -p "$f" | grep -c 'android/support/' || true); fi
  if [ "${c:-0}" -gt 0 ]; then
    java -cp "$JETIFIER_CP" build/Jetify.java "$f" "$f.jetified"; mv "$f.jetified" "$f"
  fi
done
# Classes and resources of each library.
res=()
for f in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar); rm -rf "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then rm -rf "$d"/res/*-v3[0-9]*; res+=(-S "$d/res"); fi
done
for f in $T/aar/*.jar; do unzip -q -o "$f" -d $T/classes -x 'META-INF/*'; done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_
sed -i 's/public static final class/public static class/' $T/generated-sources/r/com/nordevex/sld/R.java
rm -f $T/generated-sources/r/com/nordevex/sld/Manifest.java  # the tree holds its own
# An R for each library package that reads one.
for d in $T/aar-x/*/; do
  [ -f "$d/classes.jar" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.nordevex.sld ] || continue
  unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null || continue
  out=$T/generated-sources/r/${pkg//.//}; mkdir -p "$out"
  { echo "package $pkg;"; echo "public final class R {"
    grep -o 'public static class [a-z]*' $T/generated-sources/r/com/nordevex/sld/R.java | awk '{print $4}' |
      while read -r t; do echo "  public static final class $t extends com.nordevex.sld.R.$t {}"; done
    echo "}"; } > "$out/R.java"
done
