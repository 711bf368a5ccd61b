#!/usr/bin/env python3
"""Finds the sources that compile now: builds with every pending source in, leaves out each file that has an
error (and each file that names a class left out), and builds again until the build passes; Room's processor
runs once the rest compiles. Prints the files left out, one a line, for the pom's mmw.pending.
Usage: build/fixpoint.py [--target DIR] [mvn args]"""
import os, re, subprocess, sys

args = sys.argv[1:]
target = 'target-fixpoint'
if '--target' in args:
    i = args.index('--target'); target = args[i + 1]; del args[i:i + 2]
roots = ['src/main/java', 'stubs']
files = {}  # path under its root -> (package, class name, imported names, words)
for root in roots:
    for dp, _, fns in os.walk(root):
        for fn in fns:
            if fn.endswith(('.java', '.kt')) and not dp.startswith('stubs/server'):
                p = os.path.join(dp, fn)
                text = open(p, errors='replace').read()
                pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
                imports = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)', text, re.M))
                files[os.path.relpath(p, root)] = (pkg.group(1) if pkg else '', fn.rsplit('.', 1)[0], imports,
                                                   set(re.findall(r'\w+', text)))

def users(left_out):
    """Files that import a class left out, or name it from the same package."""
    gone = {files[f][0] + '.' + files[f][1]: files[f] for f in left_out if f in files}
    hit = set()
    for f, (pkg, _, imports, words) in files.items():
        if f in left_out:
            continue
        if any(i in gone or i.rsplit('.', 1)[0] in gone for i in imports) or \
                any(g[0] == pkg and g[1] in words for g in gone.values()):
            hit.add(f)
    return hit

skip = set()
pattern = re.compile(r'/(?:src-main|kaptStubs/compile)/([^\s:]+\.(?:java|kt))')
kapt = False
why = open(os.path.join(target, 'fixpoint-errors.txt'), 'w')  # the first error of each file that fails itself
for round in range(1, 80):
    cmd = ['mvn', '-B', '-o', f'-Dmmw.target={target}', '-Dmmw.pending=none',
           '-Dmmw.skip=' + ','.join(sorted(skip)), *args, 'compile']
    if not kapt:
        cmd.insert(3, '-Dmmw.kaptPhase=none')  # kapt stops on broken sources: Room's processor runs at the end
    out = subprocess.run(cmd, capture_output=True, text=True).stdout
    if 'BUILD SUCCESS' in out:
        if kapt:
            break
        kapt = True
        continue
    failed = set()
    for line in out.splitlines():
        if line.startswith('[ERROR]') or line.startswith('e:'):
            for m in pattern.finditer(line):
                f = m.group(1)
                if f not in files and f.endswith('.java') and f[:-5] + '.kt' in files:
                    f = f[:-5] + '.kt'  # a kapt stub of a Kotlin class
                if f not in skip and f not in failed:
                    why.write(line[line.index(m.group(1)):] + '\n')
                failed.add(f)
    failed -= skip
    if not failed:
        sys.stderr.write(out[-6000:])
        sys.exit(1)
    skip |= failed
    while True:
        more = users(skip)
        if not more:
            break
        skip |= more
    kapt = False
    print(f'round {round}: {len(failed)} files fail, {len(skip)} left out', file=sys.stderr, flush=True)
print('\n'.join(sorted(skip)))
