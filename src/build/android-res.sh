#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources. Needs the Debian packages aapt, android-framework-res, unzip.
#   $1 project.build.directory (maven-dependency-plugin copied the AARs/apklibs to $1/aar/main and $1/aar/test)
#   $2 the app's AndroidManifest.xml
#   $3 the app's res dir
#   $4 extra R packages (not a library's manifest package), colon-separated (may be empty)
#   $5 the resource apk to write
#   $6 the app's assets dir
# 1. explodes each AAR/apklib into $1/aars/<groupId.artifactId>/ and unzips its classes.jar (+ libs/*.jar)
#    into $1/classes, or into $1/test-classes for test-scope AARs (androidx.test:monitor, ...);
# 2. one aapt call compiles the app's res plus every library res into $5 and writes R.java, with one set of
#    ids, for the app package, every library package that has resources, and $4, to $1/generated-sources/r.
set -euo pipefail
OUT=$1 MANIFEST=$2 APP_RES=$3 EXTRA=${4:-} APK=$5 ASSETS=$6
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
# Library res precedence (aapt: the first -S wins): these first, in this order, then the rest by name.
FIRST="com.github.chrisbanes.pulltorefresh.library com.android.support.design com.android.support.appcompat-v7"

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }

EXP=$OUT/aars GEN=$OUT/generated-sources/r STAMP=$OUT/aapt/inputs.stamp
KEY="$EXTRA $APK $FRAMEWORK $FIRST"
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$GEN" ] && [ -d "$OUT/classes/android/support" ] \
   && [ "$(cat "$STAMP")" = "$KEY" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$ASSETS" "$OUT/aar" "$0" -newer "$STAMP" -print -quit)" ]; then
  exit 0   # up to date
fi

rm -rf "$EXP" "$GEN" "$STAMP"
mkdir -p "$EXP" "$GEN" "$OUT/classes" "$OUT/test-classes" "$(dirname "$APK")" "$(dirname "$STAMP")"

for scope in main test; do
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for f in "$OUT/aar/$scope"/*.aar "$OUT/aar/$scope"/*.apklib; do
    [ -e "$f" ] || continue
    name=$(basename "${f%.*}")
    unzip -qo "$f" -d "$EXP/$name"
    for j in "$EXP/$name/classes.jar" "$EXP/$name"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

ordered=()
for n in $FIRST; do [ -d "$EXP/$n" ] && ordered+=("$n"); done
for d in "$EXP"/*/; do
  n=$(basename "$d")
  [ -e "$OUT/aar/main/$n.aar" ] || [ -e "$OUT/aar/main/$n.apklib" ] || continue   # main scope only
  case " $FIRST " in *" $n "*) continue ;; esac
  ordered+=("$n")
done

args=(-S "$APP_RES")   # the app's res first: it overrides the libraries'
pkgs=()
for n in "${ordered[@]}"; do
  res=$EXP/$n/res
  [ -d "$res" ] && [ -n "$(find "$res" -type f -print -quit)" ] || continue
  args+=(-S "$res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$EXP/$n/AndroidManifest.xml" | head -1)")
done
[ -n "$EXTRA" ] && pkgs+=(${EXTRA//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" "${args[@]}"
     -A "$ASSETS" -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$APK")
printf '%q ' "${cmd[@]}" > "$OUT/aapt/aapt-command.txt"
"${cmd[@]}"
rm "$GEN/com/zennovex/mobilechannel/Manifest.java"   # the app keeps its own Manifest.java
printf '%s' "$KEY" > "$STAMP"
