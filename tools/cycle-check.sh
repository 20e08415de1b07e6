#!/bin/bash
# Compiles the worktree with every file of the 86-file cycle (../shared/analysis/cycle-files.txt) brought
# in, WITHOUT changing what you commit: excluded-sources.txt is restored afterwards.
# Prints the Kotlin errors per file (kapt skipped). Usage: bash tools/cycle-check.sh [grep-pattern]
# e.g. bash tools/cycle-check.sh 'MainActivity|BaseFragment'
cd "$(dirname "$0")/.." || exit 1
cp excluded-sources.txt /tmp/excl.$$
trap 'cp /tmp/excl.$$ excluded-sources.txt; rm -f /tmp/excl.$$' EXIT
grep -v -F -f <(sed 's#^#src/main/java/#' ../shared/analysis/cycle-files.txt) /tmp/excl.$$ > excluded-sources.txt
mvn -B -o -q compile -Dkapt.phase=none > /tmp/cycle-check.$$.log 2>&1
rc=$?
grep '^\[ERROR\] file://' /tmp/cycle-check.$$.log | sort -u | sed 's#^\[ERROR\] file://[^ ]*/target/app-sources/##' > /tmp/cycle-errors.$$.txt
echo "compile rc=$rc; Kotlin errors: $(wc -l < /tmp/cycle-errors.$$.txt) in $(cut -d: -f1 /tmp/cycle-errors.$$.txt | sort -u | wc -l) files"
cut -d: -f1 /tmp/cycle-errors.$$.txt | sort | uniq -c | sort -rn | head -100
if [ -n "$1" ]; then grep -E "$1" /tmp/cycle-errors.$$.txt | head -300; fi
if [ $rc -ne 0 ] && [ ! -s /tmp/cycle-errors.$$.txt ]; then grep ERROR /tmp/cycle-check.$$.log | head -40; fi
rm -f /tmp/cycle-check.$$.log
echo "(full error list: /tmp/cycle-errors.$$.txt)"
