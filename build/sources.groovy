// Copies the main sources into the build directory, less those the pom's mmw.excludes leaves out (they do not
// compile yet) and with -Dmmw.skip added / -Dmmw.try taken back, so that kapt, kotlinc and javac see one set.
import java.nio.file.*

def base = project.basedir.toPath()
def globs = { String s -> (s ?: '').split(/[\s,]+/).findAll { it }.collect { FileSystems.default.getPathMatcher("glob:$it") } }
def pending = session.userProperties['mmw.pending'] ?: project.properties['mmw.pending']
def excludes = globs(project.properties['mmw.excludes'])
def maybe = globs(pending == 'none' ? '' : pending) + globs(session.userProperties['mmw.skip'])
def tries = globs(session.userProperties['mmw.try'])
def out = Paths.get(project.build.directory, 'src-main')
out.toFile().deleteDir()
// Everything is compiled anew each time: classes of sources now left out must not linger
['classes', 'kaptStubs', 'generated-sources/kapt', 'generated-sources/kaptKotlin'].each {
    Paths.get(project.build.directory, it).toFile().deleteDir()
}
def kept = 0
def dropped = []
project.properties['mmw.sourceRoots'].split(/[\s,]+/).findAll { it }.each { root ->
    def rootPath = base.resolve(root)
    if (!Files.isDirectory(rootPath)) return
    Files.walk(rootPath).filter { Files.isRegularFile(it) && (it.toString().endsWith('.java') || it.toString().endsWith('.kt')) }.each { f ->
        def rel = rootPath.relativize(f)
        def name = base.relativize(f)
        def hit = { list -> list.any { it.matches(rel) || it.matches(name) } }
        if (hit(excludes) || (hit(maybe) && !hit(tries))) { dropped << rel; return }
        def dest = out.resolve(rel)
        Files.createDirectories(dest.parent)
        Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES)
        kept++
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(out.toString())
log.info("sources: ${kept} files in the build, ${dropped.size()} left out")
