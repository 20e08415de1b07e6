#!/bin/bash
# Compiles (kapt skipped) and prints the Kotlin errors per file; with a PATTERN, also those errors.
# Usage: bash tools/cycle-errs.sh [grep-pattern]
cd "$(dirname "$0")/.." || exit 1
mvn -B -o -q compile -Dkapt.phase=none > /tmp/cycle-errs.$$.log 2>&1
rc=$?
grep '^\[ERROR\] file://' /tmp/cycle-errs.$$.log | sort -u | sed 's#^\[ERROR\] file://[^ ]*/target/app-sources/##' > /tmp/cycle-errors.$$.txt
echo "compile rc=$rc; Kotlin errors: $(wc -l < /tmp/cycle-errors.$$.txt) in $(cut -d: -f1 /tmp/cycle-errors.$$.txt | sort -u | wc -l) files"
cut -d: -f1 /tmp/cycle-errors.$$.txt | sort | uniq -c | sort -rn | head -100
if [ -n "$1" ]; then grep -E "$1" /tmp/cycle-errors.$$.txt | head -400; fi
if [ $rc -ne 0 ] && [ ! -s /tmp/cycle-errors.$$.txt ]; then grep -E 'ERROR|error:' /tmp/cycle-errs.$$.log | head -60; fi
rm -f /tmp/cycle-errs.$$.log
echo "(full error list: /tmp/cycle-errors.$$.txt)"
