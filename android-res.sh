#!/usr/bin/env bash
# Android resources for a plain-Maven build. Run by exec-maven-plugin at generate-sources, in ${project.basedir},
# after maven-dependency-plugin has copied every AAR to target/aars.
#   $1  extra R packages of the app itself, ':'-separated (the manifest package gets its R anyway)
#   $2  packages that also get an R2 (ButterKnife), ':'-separated
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
OWN_PKGS=${1:-}
R2_PKGS=${2:-}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=(-S src/main/res)
# resources that a stand-in in stubs/ brings with it (e.g. the picker's wheel ids)
for r in stubs/*/res; do if [ -d "$r" ]; then RES+=(-S "$r"); fi; done
PKGS=$OWN_PKGS
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  # 1. the AAR's classes (and bundled jars) go to target/classes, where kotlinc, javac and surefire already look
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  # 2. its package gets an R class too
  PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # 3. its res/ becomes one more -S (an overlay) for aapt, after fixing what aapt v1 cannot read
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # qualifiers -v30 and up need a newer framework-res than API 29: drop them
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    # aapt2-era syntax: <id name=../>, format on android: attrs, fractions in <dimen>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # forward references to ids declared later in the same layout
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
for p in ${R2_PKGS//:/ }; do
  dir=$T/generated-sources/r/${p//.//}
  sed 's/^public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
# compile R/R2 here: kotlinc and javac then find them as classes (no extra source root, faster kotlinc)
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 --release 8 -d "$T/classes" \
  $(find "$T/generated-sources/r" -name '*.java')
# what Robolectric 4.x reads (org.robolectric.internal.DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
