package Dxf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Dxf_2Test
{
static final String END = "0\nENDSEC\n0\nEOF\n";

@TempDir
Path dir;

/** Runs job on a new Dxf_2, ends the file and returns it from the first place of from on. */
String draw(String from, Consumer<Dxf_2> job) throws Exception
{
    Path f = dir.resolve("t.dxf");
    Dxf_2 dxf = new Dxf_2(f.toString());
    job.accept(dxf);
    dxf.end();
    String s = Files.readString(f);
    return s.substring(s.indexOf(from));
}

@Test
void openAndEnd() throws Exception
{
    assertEquals("0\nEOF\n", draw("", d -> {}));
    String s = draw("", d -> d.circle(0,0,1));
    // No layer declared: no TABLES section, the file opens with the ENTITIES section.
    assertTrue(s.startsWith("0\nSECTION\n2\nENTITIES\n0\nCIRCLE\n"));
    assertTrue(s.endsWith("\n" + END));
    // A file that cannot be opened fails at once, not at the first entity.
    assertThrows(UncheckedIOException.class, () -> new Dxf_2(dir.resolve("no/t.dxf").toString()));
}

@Test
void layers() throws Exception
{
    String s = draw("", d -> { d.layer("A",Dxf_2.RED); d.layer("B",Dxf_2.GREEN); d.line(0,0,1,1); d.layer("C",2); });
    assertTrue(s.startsWith("0\nSECTION\n2\nTABLES\n0\nTABLE\n2\nLAYER\n"
        + "0\nLAYER\n2\nA\n62\n1\n6\nCONTINUOUS\n0\nLAYER\n2\nB\n62\n3\n6\nCONTINUOUS\n"
        + "0\nENDTAB\n0\nENDSEC\n0\nSECTION\n2\nENTITIES\n0\nLINE\n"));
    assertFalse(s.contains("2\nC\n"));
}

@Test
void lines() throws Exception
{
    assertEquals("0\nLINE\n8\nL\n10\n1.500000\n20\n2.000000\n30\n0\n11\n3.000000\n21\n4.000000\n31\n0\n"
        + "0\nLINE\n8\nM\n10\n0.000000\n20\n0.000000\n30\n0\n11\n1.000000\n21\n1.000000\n31\n0\n" + END,
        draw("0\nLINE", d -> { d.setLayer("L"); d.line(1.5,2,3,4); d.line(0,0,1,1,"M"); }));
}

@Test
void rectangle() throws Exception
{
    assertEquals("0\nLWPOLYLINE\n5\n0\n90\n4\n70\n129\n10\n0.000000\n20\n0.000000\n10\n2.000000\n20\n0.000000\n"
        + "10\n2.000000\n20\n1.000000\n10\n0.000000\n20\n1.000000\n" + END,
        draw("0\nLWPOLYLINE", d -> d.rectangle(0,0,2,1)));
}

@Test
void circle() throws Exception
{
    // A locale with a decimal comma still writes a '.'.
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
    {
        assertEquals("0\nCIRCLE\n5\n0\n10\n1.000000\n20\n2.000000\n30\n0\n40\n3.500000\n" + END,
            draw("0\nCIRCLE", d -> d.circle(1,2,3.5)));
    }finally{Locale.setDefault(locale);}
}

@Test
void arc() throws Exception
{
    assertEquals("0\nARC\n5\n0\n10\n1.000000\n20\n2.000000\n30\n0\n40\n3.000000\n50\n90.000000\n51\n180.000000\n" + END,
        draw("0\nARC", d -> d.arc(1,2,3,90,180)));
}

@Test
void text() throws Exception
{
    assertEquals("0\nTEXT\n5\n0\n10\n1.000000\n20\n2.000000\n30\n0\n40\n0.500000\n1\nHi\n" + END,
        draw("0\nTEXT", d -> d.text(1,2,0.5,"Hi")));
}

@Test
void colorAndLayer() throws Exception
{
    String circle = "0\nCIRCLE\n5\n0\n", at = "10\n0.000000\n20\n0.000000\n30\n0\n40\n1.000000\n";
    // Colour 0 and an empty layer write neither 62 nor 8; BLUE is colour index 5.
    assertEquals(circle + at + circle + "62\n5\n8\nL\n" + at + END,
        draw(circle, d -> { d.circle(0,0,1); d.setColor(Dxf_2.BLUE); d.setLayer("L"); d.circle(0,0,1); }));
}
}
