#!/usr/bin/env python3
"""Recomputes the compiler's <excludes> in pom.xml: compiles every source file with javac against the build's class
path, then excludes each file with a compile error and every file that reaches one (through imports, same-package
names and qualified names). Run after `mvn -o process-sources` (AAR classes and R in target/); then `mvn test`.
usage: python3 build/update-excludes.py"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.dirname(os.path.abspath(__file__)) + '/..')
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
sources = [os.path.join(d, f) for r in ('001_com/src/main/java', '002_plugin/src/main/java', 'stubs')
           for d, _, fs in os.walk(r) for f in fs if f.endswith('.java') and not f.endswith('.2.java')]
with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile('w', suffix='.txt') as args:
    args.write('\n'.join(sources))
    args.flush()
    javac_output = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '100000',
                                   '-d', out, '-cp', cp, '@' + args.name], capture_output=True, text=True).stderr
BASE = os.getcwd()
roots = [BASE + '/001_com/src/main/java', BASE + '/002_plugin/src/main/java', BASE + '/stubs']
files = {}   # fqcn -> path
pkgof = {}
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java') and not f.endswith('.2.java'):
                p = os.path.join(d, f)
                rel = os.path.relpath(p, r)
                fq = rel[:-5].replace('/', '.')
                files[fq] = p
bypkg = {}
for fq in files:
    pk, _, simple = fq.rpartition('.')
    bypkg.setdefault(pk, {})[simple] = fq
ident = re.compile(r'\b[A-Z][A-Za-z0-9_]*\b')
qual = re.compile(r'\b((?:[a-z_][a-z0-9_]*\.)+[A-Z][A-Za-z0-9_]*)')
deps = {}
for fq, p in files.items():
    src = open(p, encoding='utf-8', errors='replace').read()
    src_nc = re.sub(r'"(?:\\.|[^"\\\n])*"', '""', src)
    src_nc = re.sub(r'//[^\n]*|/\*.*?\*/', '', src_nc, flags=re.S)
    pk = fq.rpartition('.')[0]
    d = set()
    for m in re.finditer(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;', src_nc, re.M):
        name = m.group(2)
        if m.group(3):
            for s, f2 in bypkg.get(name, {}).items():
                if re.search(r'\b%s\b' % re.escape(s), src_nc):
                    d.add(f2)
        else:
            parts = name.split('.')
            for i in range(len(parts), 0, -1):
                c = '.'.join(parts[:i])
                if c in files:
                    d.add(c); break
    same = bypkg.get(pk, {})
    for s in set(ident.findall(src_nc)):
        if s in same:
            d.add(same[s])
    for q in set(qual.findall(src_nc)):
        parts = q.split('.')
        for i in range(len(parts), 0, -1):
            c = '.'.join(parts[:i])
            if c in files:
                d.add(c); break
    d.discard(fq)
    deps[fq] = d
bad = set()
for line in javac_output.splitlines():
    m = re.match(r'^(/\S+\.java):\d+: error:', line) or re.match(r'^(\S+\.java):\d+: error:', line)
    if m:
        p = os.path.abspath(os.path.join(BASE, m.group(1)))
        for fq, fp in files.items():
            if fp == p:
                bad.add(fq)
# propagate: a file is bad if any dep is bad (reverse graph BFS)
rev = {}
for a, ds in deps.items():
    for b in ds:
        rev.setdefault(b, set()).add(a)
todo = list(bad); seen = set(bad)
while todo:
    x = todo.pop()
    for y in rev.get(x, ()):
        if y not in seen:
            seen.add(y); todo.append(y)
excluded = set(bad)
todo = list(bad)
while todo:
    x = todo.pop()
    for y in rev.get(x, ()):
        if y not in excluded:
            excluded.add(y)
            todo.append(y)
# repeats of a class that builds, left out by name (README)
REPEATS = ['com/torlebex/qmbook/widget/CustomerFollowButton.java']
names = sorted(set(REPEATS) | set(os.path.relpath(files[fq], r) for fq in excluded for r in roots
                                  if files[fq].startswith(r + '/')))
pom = open('pom.xml').read()
s = pom.index('<id>java-compile</id>')
a = pom.index('<excludes>', s)
b = pom.index('</excludes>', s)
pom = pom[:a] + '<excludes>\n                <exclude>**/*.2.java</exclude>\n' + ''.join(
    '                <exclude>%s</exclude>\n' % n for n in names) + '              ' + pom[b:]
open('pom.xml', 'w').write(pom)
print('%d files, %d with errors, %d excluded' % (len(files), len(bad), len(excluded)))
