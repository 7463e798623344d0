#!/usr/bin/env bash
# Android bits of the Maven build (no Android SDK, no Gradle). Called by exec-maven-plugin.
#
#   android.sh classes BUILD_DIR
#       (android-deps module, generate-resources) explode every AAR that dependency:copy-dependencies
#       put in BUILD_DIR/aar and unzip each classes.jar + libs/*.jar, and each jar in BUILD_DIR/jar,
#       into BUILD_DIR/classes, so the module's jar (or, inside a reactor build, its target/classes)
#       carries all their classes; those built on the old support library are moved onto AndroidX.
#
#   android.sh sources ROOT BUILD_DIR
#       (app module, initialize) link every .java/.kt of ROOT/src/main/java and ROOT/stubs into
#       BUILD_DIR/staged-src, except the first-commit files named in ROOT/build/excluded.txt (one
#       glob a line, relative to src/main/java; '#' starts a comment). kapt, kotlinc and javac all
#       compile that tree, so the one list keeps a file out of all three.
#
#   android.sh res BASEDIR BUILD_DIR APP_PACKAGE [EXTRA_PACKAGES]
#       (app module, generate-sources) run aapt (aapt1, Debian package 'aapt') on the app's res/ and every
#       AAR's res/ against API 29 framework-res.apk (Debian package 'android-framework-res'):
#         R.java for APP_PACKAGE and, with the same ids, for EXTRA_PACKAGES (colon-separated) and every
#         AAR's package  -> BUILD_DIR/generated-sources/r
#         compiled resource apk (resources.arsc, binary xml, assets) -> BUILD_DIR/android/resources.ap_
#       (Robolectric's android_resource_apk).
set -euo pipefail

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

# unz ZIP DEST : extract everything (unzip if installed, else the JDK's jar tool)
unz() {
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1")
  fi
}

# explode BUILD_DIR : BUILD_DIR/aar/*.aar -> BUILD_DIR/aar-exploded/<name>/ (skipped when up to date)
explode() {
  local aar d
  for aar in "$1"/aar/*.aar; do
    [ -e "$aar" ] || continue
    d=$1/aar-exploded/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"
      unz "$aar" "$d"
      # aapt2-only syntax in values/ that aapt1 rejects:
      #  - a format on a framework attr inside <declare-styleable> ('Attribute "android:alpha" has
      #    already been defined', constraintlayout 2.x)
      #  - <id name="x"/> shorthand ('Found tag id where item is expected', savedstate 1.1.0)
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
          -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
          -e 's/<id name=/<item type="id" name=/g' {} +
        # layouts of the support-library AARs name their widgets by the old classes
        grep -rlE 'android\.support\.v7\.widget' "$d/res" | xargs -r sed -i -E \
          -e 's/android\.support\.v7\.widget\.(AppCompat[A-Za-z]*)/androidx.appcompat.widget.\1/g' \
          -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' || true
      fi
      touch "$d/.done"
    fi
  done
}

case "${1:-}" in
sources)
  ROOT=$2; TARGET=$3; OUT=$TARGET/staged-src
  # kotlinc and kapt rebuild everything anyway; a class that moved between Java and Kotlin would
  # otherwise be deleted by javac's stale-output clean-up after kotlinc wrote it
  rm -rf "$OUT" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/maven-status" "$TARGET/kaptStubs" "$TARGET/generated-sources/kapt"
  mkdir -p "$OUT"
  mapfile -t PATTERNS < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$ROOT/build/excluded.txt" | grep -v '^$' || true)
  for top in "$ROOT/src/main/java" "$ROOT/stubs"; do
    [ -d "$top" ] || continue
    (cd "$top" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
      if [ "$top" = "$ROOT/src/main/java" ]; then
        skip=
        for pat in "${PATTERNS[@]}"; do
          # shellcheck disable=SC2053
          if [[ $f == $pat ]]; then skip=1; break; fi
        done
        [ -n "$skip" ] && continue
      fi
      mkdir -p "$OUT/$(dirname "$f")"
      ln -sf "$top/$f" "$OUT/$f"
    done
  done
  ;;
classes)
  TARGET=$2
  explode "$TARGET"
  mkdir -p "$TARGET/classes"
  # each AAR's jars, and the plain jars built on the support library (BUILD_DIR/jar)
  for j in "$TARGET"/aar-exploded/*/classes.jar "$TARGET"/aar-exploded/*/libs/*.jar "$TARGET"/jar/*.jar; do
    [ -f "$j" ] || continue
    case $j in *.androidx.jar) continue ;; esac
    if ! unzip -l "$j" | grep -c ' androidx/' >/dev/null && unzip -p "$j" | grep -ac 'android/support/v[47]/' >/dev/null; then
      # built on the old support library: its classes move onto the AndroidX names
      java -cp "$TARGET/jarjar/*" org.pantsbuild.jarjar.Main process \
        "$(dirname "$0")/support-to-androidx.rules" "$j" "$j.androidx.jar"
      j=$j.androidx.jar
    fi
    unz "$j" "$TARGET/classes"
  done
  rm -f "$TARGET/classes/META-INF/MANIFEST.MF"
  ;;
res)
  BASEDIR=$2; TARGET=$3; APP_PKG=$4; PKGS=${5:-}
  command -v "$AAPT" >/dev/null || { echo "android.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "android.sh: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
  explode "$TARGET"
  # -S: the app's res first (leftmost wins), then each AAR's res; -A likewise for assets.
  RES_ARGS=(-S "$BASEDIR/src/main/res")
  ASSET_ARGS=()
  [ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS+=(-A "$BASEDIR/src/main/assets")
  for d in "$TARGET"/aar-exploded/*/; do
    [ -d "${d}res" ] && RES_ARGS+=(-S "${d}res")
    [ -d "${d}assets" ] && ASSET_ARGS+=(-A "${d}assets")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS=${PKGS:+$PKGS:}$p
  done
  GEN=$TARGET/generated-sources/r
  OUT=$TARGET/android
  rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"
  # aapt1 needs every id used as '@id/x' declared somewhere ('@+id/x'); newer AARs (material >= 1.3)
  # reference ids before they are declared, which aapt2 accepts. Declare them all, lowest priority.
  IDS=$OUT/ids-res/values
  mkdir -p "$IDS"
  { echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_:]+' "$TARGET"/aar-exploded/*/res 2>/dev/null | grep -v : | sed 's|@id/||' | sort -u \
      | sed 's|.*|  <item type="id" name="&"/>|' || true
    echo '</resources>'; } > "$IDS/ids.xml"
  RES_ARGS+=(-S "$OUT/ids-res")
  "$AAPT" package -f -m --auto-add-overlay --no-crunch \
    -M "$BASEDIR/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FRAMEWORK_RES" \
    -J "$GEN" --extra-packages "$PKGS" \
    --output-text-symbols "$OUT" \
    -F "$OUT/resources.ap_"
  ;;
*)
  echo "usage: $0 classes BUILD_DIR | res BASEDIR BUILD_DIR APP_PACKAGE [EXTRA_PACKAGES]" >&2; exit 2 ;;
esac
