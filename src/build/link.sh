#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aars: their classes go onto the class path
# (<build dir>/classes), their res/ folders to aapt, which links them with the app's own resources
# into <build dir>/app.ap_ and writes the R classes, compiled here straight into the class path
# (again only when they change). Then writes the config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=$(realpath -m "${1:-target}")
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"
res=()
packages=""
for aar in "$T"/aars/*.aar; do
	dir="$T/aar/$(basename "$aar" .aar)"
	if [ ! -d "$dir" ]; then
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
		done
		# aapt 1 does not know <id name="x"/>
		[ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
	fi
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
	# androidx.cardview's R is one of the app's sources
	if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
		packages="${packages:+$packages:}$package"
	fi
done
rm -rf "$T/r.new"
mkdir -p "$T/r.new"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/r.new" -F "$T/app.ap_" --extra-packages "$packages"
if ! diff -rq "$T/r.new" "$T/r" > /dev/null 2>&1; then
	rm -rf "$T/r"
	javac -nowarn -d "$T/classes" $(find "$T/r.new" -name R.java)
	mv "$T/r.new" "$T/r"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.garmerex.arc.pfa
CONFIG
