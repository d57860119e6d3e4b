package formulaParser;

import common.controlGenericUseMetrics;

import formulaParser.formulaAST.AST;
import formulaParser.formulaAST.SimpleType;
import formulaParser.formulaAST.Type;
import formulaParser.formulaAST.TypeDomain;
import formulaParser.formulaAST.TypeFunction;
import formulaParser.formulaAST.TypeSet;
import formulaParser.formulaAST.TypeTuple;
import formulaParser.parser.FormulaParser;
import formulaParser.parser.TypeCheckError;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Class used to control all accesses and queries to the Quality Model
 *
 * @see controlGenericUseMetrics
 */
public class formulaQMControl extends controlGenericUseMetrics
{

    /*** Formula launched for parsing ***/
    protected String formula;
    /*** Constructed formula's AST ***/
    protected AST ast_formula;
    /*** Vector of vectors with throwed errors ***/
    protected Vector formula_errors;
    /*** Vector of error explanations ***/
    protected Vector errorExplanations;

    /*** Mapping of entity Id to evaluation Id ***/
    private TreeMap entityEvalById = new TreeMap();
    /*** Mapping of entities by Name to Id ***/
    private TreeMap entityIdByName = new TreeMap();

    /*** Parser of formula ***/
    protected FormulaParser parser;

    /**
     * Class constructor
     */
    public formulaQMControl(QMDomTreeModif aQM_tree)
    {
        dom_tree = aQM_tree;
        entityIdByName = new TreeMap();
        // The parser is given this control so it can look up variable and entity types while type
        // checking.
        parser = new FormulaParser(this);
    }

    /**
     * Tries to parse a formula checking type errors
     *
     * @param aFormula the formula to parse, checking type errors
     * @return true if the formula is ok
     */
    public boolean parseFormula(String aFormula)
    {
        //
        // Reset control info of past parsing
        entityIdByName = new TreeMap();
        // varsInUse and the error vectors are rebuilt on every parse, but entityEvalById and
        // variableMetrics persist across parses.
        varsInUse = new TreeMap();
        this.formula_errors = new Vector(0);
        this.errorExplanations = new Vector(0);
        boolean formulaOk = false;

        // A null formula throws NullPointerException here. An empty formula adds the single "Empty
        // formula" error and returns false without parsing.
        if (!aFormula.equals(""))
        {
            //
            // Formula parsed
        	formula = aFormula;
            // Generate AST
            ast_formula = parser.parseAndGenerateAST(formula);
            // A null AST means parsing or type checking failed, and the parser's own errors are
            // copied into this control.
            if (ast_formula != null)
            {
                formulaOk = true;
            }
            else
            {
                Vector errors = parser.getErrors();
                this.addErrorsToCurrent(errors);
            }
        }
        else
        {
            //
            // Empty formula
            Vector errors = new Vector(0);
            TypeCheckError emptyErr = new TypeCheckError("--", "Empty formula", "Empty formula");
            errors.add(emptyErr);
            this.addErrorsToCurrent(errors);
        }
        return formulaOk;
    }

    /**
     * formula_errors and errorExplanations are filled in step, so index i of getParseErrors() and
     * getErrorExplanationByIndex(i) describe the same error. Both vectors exist only after
     * parseFormula has run, and every element must be a TypeCheckError.
     */
    public void addErrorsToCurrent(Vector errors)
    {
        for (int i = 0; i < errors.size(); i++)
        {
            TypeCheckError anErr = (TypeCheckError)errors.get(i);
            formula_errors.add(anErr.getErrVector());
            errorExplanations.add(anErr.getExplanation());
        }
    }

    /**
     * Checks if an existing entity given its name, also indicates if it is being considered actually or not.
     * We should check if it exists and if it is being evaluated here.
     *
     * @param entityName The entity name to evaluate if it is used in the actual model
     *
     * @return <tt>true</tt> if the entity is used actually (is inmediate) or
     * false otherwise
     */
    public boolean entityExistsByName(String entityName)
    {
        boolean isInmediate = false;

        // Is inmediate?
        isInmediate = entityIdByName.containsKey(entityName);
        // An entity counts as existing when it is listed here or known to the quality model, even
        // if it was never added to the list.
        if (isInmediate)
        {
            //
            // Yes, is inmediate, just answer true
            return true;
        }
        else
        {
            //
            // Not inmediate, but don't return false yet, ask the underlying layer
            return dom_tree.hasEntityByName(entityName);
        }
    }

    public boolean isVariableDefined(String varName)
    {
        return variableMetrics.containsKey(varName.toLowerCase());
    }

    /**
     * A variable defined through addNewVariable alone counts as defined but not assigned.
     */
    public boolean isVariableAssigned(String varName)
    {
        boolean notNull = false;
        if (this.isVariableDefined(varName))
        {
            notNull = (variableMetrics.get(varName.toLowerCase()) != null);
        }
        return notNull;
    }

    /**
     * Obtains the metric type of a given variable name
     *
     * @param varName The variable name
     *
     * @return The type as a formulaParser.formulaAST.Type object or <tt>null</tt>
     * If the variable name is not assigned to any metric in the actual QM
     */
    public Type getVariableTypeByName(String varName)
    {
        Type type = null;
        if (this.isVariableAssigned(varName))
        {
            String metricId = (String)this.variableMetrics.get(varName.toLowerCase());
            type = this.buildTypeFromMetricId(metricId);
            // The key is the name as written, not lowercased, so the same variable spelled with
            // different case is recorded twice.
            varsInUse.put(varName, metricId);
        }
        return type;
    }

    /**
     * Obtains the metric type of a given entity name
     *
     * @param entityName The entity name
     *
     * @return The type as a formulaParser.formulaAST.Type object or <tt>null</tt>
     * If the entity name is not evaluated in the actual QM with one of its evaluations
     */
    public Type getEntityTypeByName(String entityName)
    {
        // This returns null when the entity is not listed, has no evaluation entry, or its metric
        // cannot be found.
        Type type = null;
        String entityId = null; //We store the id of evaluation to use
        if (entityIdByName.containsKey(entityName))
        {
            entityId = (String)entityIdByName.get(entityName);
            if (entityEvalById.containsKey(entityId))
            {
                String evalId = (String)entityEvalById.get(entityId);
                String metricId = this.getMetricForEvalId(evalId);
                if (metricId != null)
                {
                    type = this.buildTypeFromMetricId(metricId);
                }
            }
        }
        return type;
    }

    /**
     * Obtains the throwed errors by the formula checker/parser as a vector of information entries or
     * empty vectors is formula is OK or has not been parsed
     *
     * @return the vector of vectors (1 for each error)
     */
    public Vector getParseErrors()
    {
        // This is null only before the first parse.
        if (formula_errors == null)
        {
            return new Vector(0);
        }
        else
        {
            return formula_errors;
        }
    }

    /**
     * Obtains the compilable explanation of an error (by its index)
     *  It is returned in HTML format so use JEditorPanel if pretended to show it on screen
     *
     * @param errorIndex The index of the error in parser
     *
     * @return The compilable explanation in HTML
     */
    public String getErrorExplanationByIndex(int errorIndex)
    {
        // errorIndex must be below the number of errors from the last parse.
        return controlGenericUseMetrics.HTMLFormat((String)this.errorExplanations.get(errorIndex));
    }

    /**
     * Private builds the parser type (formula type) from the metric_id of the
     * QM
     *
     * @param metricId The metric id in the QM
     *
     * @return The built type (for formula analysis/typechecking)
     */
    private Type buildTypeFromMetricId(String metricId)
    {
        // Set, Tuple, Function and Formula kinds call this method again for their element metrics,
        // and recursion stops only at a scalar kind. An unknown kind returns null, so element
        // types built below may be null.
        String qmMetricKind = dom_tree.getMetricKindById(metricId);
        String metricType = translateKindToParserType(qmMetricKind); //Get the kind of metric -> type defined in parser
        if (metricType == null)
        {
            System.out.println("jarl");
            return null;
        }
        else
        {
            if (metricType.equals("Domain"))
            {
                // Only the domain element list is used, and the other filled lists are ignored.
                ArrayList arrDomainElems = new ArrayList(0);
                Vector vecAttributes = new Vector(0);
                AttributeValueList att_val_dom = new AttributeValueList(0);
                NameIdList nil = new NameIdList(0);
                NameIdList assCon = new NameIdList(0);
                dom_tree.getAllDomainAttributesById(metricId, att_val_dom, arrDomainElems, assCon);
                return new TypeDomain(new Vector(arrDomainElems));
            }
            else if (metricType.equals("Set"))
            {
                // Integer is the element type whenever the set attributes cannot be read.
                Type setElemType = new Type("Integer");
                AttributeValueList att_val_set = new AttributeValueList(0);
                NameIdNode metSetType = new NameIdNode();
                NameIdList assCon = new NameIdList(0);

                if (dom_tree.getAllSetAttributesById(metricId, att_val_set, metSetType, assCon))
                {
                    if (metSetType != null)
                    {
                        //
                        // Obtain the metric associated type to the set, as if there was a variable
                        // of the type of the set element stored in the set
                        String setMetricId = metSetType.getId();
                        setElemType = buildTypeFromMetricId(setMetricId);
                    }
                }
                return new TypeSet(setElemType);
            }
            else if (metricType.equals("Tuple"))
            {
                // Names and types are added in the same loop, so index i in both vectors describes
                // the same tuple element. A failed lookup gives an empty tuple.
                Vector tupleElemNames = new Vector(0);
                Vector tupleElemTypes = new Vector(0);
                AttributeValueList att_val_tuple = new AttributeValueList(0);
                NameIdList tupleTypeList = new NameIdList(0);
                NameIdList assCon = new NameIdList(0);
                if (dom_tree.getAllTuplaAttributesById(metricId, att_val_tuple, tupleTypeList, assCon))
                {
                    tupleTypeList.prepareListIterator();

                    while (tupleTypeList.iteratorHasNext())
                    {
                        String tupleElementName = tupleTypeList.getCurrentName();
                        String tupleElementMetricId = tupleTypeList.getCurrentId();
                        Type tupleElementType = buildTypeFromMetricId(tupleElementMetricId);
                        tupleElemNames.add(tupleElementName);
                        tupleElemTypes.add(tupleElementType);
                        //
                        // Next element
                        tupleTypeList.prepareIteratorNext();
                    }
                }

                return new TypeTuple(tupleElemTypes, tupleElemNames);
            }
            else if (metricType.equals("Function"))
            {
                Vector formalInParamTypes = new Vector(0);
                Vector formalOutParamTypes = new Vector(0);
                AttributeValueList att_val_func = new AttributeValueList(0);
                NameIdList formalInParamList = new NameIdList(0);
                NameIdList formalOutParamList = new NameIdList(0);
                NameIdList assCon = new NameIdList(0);

                if (dom_tree.getAllFunctionAttributesById(metricId, att_val_func, formalInParamList, formalOutParamList, assCon))
                {
                    formalInParamList.prepareListIterator();
                    String formalParamId;
                    Type formalParamType;
                    while (formalInParamList.iteratorHasNext())
                    {
                        formalParamId = formalInParamList.getCurrentId();
                        formalParamType = buildTypeFromMetricId(formalParamId);
                        formalInParamTypes.add(formalParamType);
                        formalInParamList.prepareIteratorNext();
                    }
                    //Out params
                    formalOutParamList.prepareListIterator();
                    while (formalOutParamList.iteratorHasNext())
                    {
                        formalParamId = formalOutParamList.getCurrentId();
                        formalParamType = buildTypeFromMetricId(formalParamId);
                        formalOutParamTypes.add(formalParamType);
                        formalOutParamList.prepareIteratorNext();
                    }
                }
                Type funcReturnType;
                // A single out parameter becomes the return type directly, while zero or several
                // are wrapped in an unnamed tuple. For example, outputs (Integer) give Integer,
                // and outputs (Integer, Real) give Tuple(Integer, Real).
                if (formalOutParamTypes.size() == 1)
                {
                    funcReturnType = (Type)formalOutParamTypes.get(0);
                }
                else
                {
                    funcReturnType = new TypeTuple(formalOutParamTypes);
                }
                return new TypeFunction(formalInParamTypes, funcReturnType);
            }
            else if (metricType.equals("Formula"))
            {
                //
                // An embedded formula
                // We have to invoke recursively the parsing of the formula
                AttributeValueList avl = new AttributeValueList(0);
                AttributeValueList avl_entity_eval = new AttributeValueList(0);
                NameIdList nil = new NameIdList(0);
                dom_tree.getAllFormulaAttributesById(metricId, avl, avl_entity_eval, nil);
                String formula = avl.getValueByAttribute("formula_definition");
                //Replicate in this
                formulaQMControl replicate;
                replicate = new formulaQMControl(dom_tree);
                String entityId, evalId;
                avl_entity_eval.prepareListIterator();
                while (avl_entity_eval.iteratorHasNext())
                {
                    entityId = avl_entity_eval.getCurrentAttribute();
                    evalId = avl_entity_eval.getCurrentValue();
                    replicate.addEntityToListById(entityId);
                    // This runs after addEntityToListById, so the evaluation stored with the
                    // embedded formula replaces the automatic choice or the null placeholder made
                    // there.
                    replicate.setEvalToEntityListById(entityId, evalId);
                    avl_entity_eval.prepareIteratorNext();
                }
                //Invoke parsing
                boolean formulaOk = replicate.parseFormula(formula);
                if (formulaOk)
                {
                    // The embedded formula's type is the type of its parsed AST. When the nested
                    // parse fails, the plain "Formula" type is used instead.
                    return replicate.ast_formula.getType();
                }
                else
                {
                    return new SimpleType(metricType);                  
                }
            }
            else
            {
                return new SimpleType(metricType);
            }
        }
    }

    private Vector previousFormulaEvalIds = new Vector(0);


    /**
     * This maps each variable name as written to its metric id, for the variables resolved during
     * the last parse.
     */
    private TreeMap varsInUse;
    /**
     * Translates the QM metric type to parser/typechecker type
     *
     * @param qmMetric The metric type in QM information
     *
     * @return The type in string (as a constant) for the parser info
     */
    private String translateKindToParserType(String qmMetric)
    {
        String parserType = null;

        // For literal types, types and parser coincide
        if (qmMetric.equals("boolean"))
        {
            parserType = "Boolean";
        }
        else if (qmMetric.equals("integer"))
        {
            parserType = "Integer";
        }
        else if (qmMetric.equals("real"))
        {
            parserType = "Real";
        }
        else if ((qmMetric.equals("string")) || (qmMetric.equals("qualitative")))
        {
            parserType = "String";
        }
        else if (qmMetric.equals("domain"))
        {
            parserType = "Domain";
        }
        else if (qmMetric.equals("set"))
        {
            parserType = "Set";
        }
        else if (qmMetric.equals("tupla"))
        {
            parserType = "Tuple";
        }
        else if (qmMetric.equals("function"))
        {
            parserType = "Function";
        }
        else if (qmMetric.equals("formula"))
        {
            parserType = "Formula";
        }

        return parserType;
    }

    /**
     * Translates the Parser/typechecker/AST type to QM metric type
     *
     * @param parserMetric The metric type in parser AST information
     *
     * @return The type in string (as a constant) for the QM
     */
    private String translateKindFromParserType(String parserMetric)
    {
        String qmType = null;

        return qmType;
    }

    /**
     * Builds the AST tree of the last parsed formula
     *
     * @return The AST in JTree form (for visualization)
     */
    public JTree ast2JTree()
    {
        return new JTree(buildNode(ast_formula));
    }

    /**
     * Obtains the AST of the last parsed formula
     *
     * @return The AST or null if error or not parsed
     */
    public AST getFormulaAST()
    {
        return ast_formula;
    }


    /**
     * Auxiliary method to build a node in the AST
     *
     * @param ast_node The ast to be added recursively.
     *
     * @return The node added as a DefaultMutableTreeNode
     *
     * @see AST
     */
    private DefaultMutableTreeNode buildNode(AST ast_node)
    {
        if (ast_node == null)
        {
            return null;
        }
        else
        {
            //
            // Obtain text for node
            String nodeText = ast_node.getNodeKind();
            if (ast_node.getType() != null)
            {
                nodeText += " - " + ast_node.getType().toString();
            }
            else
            {
                nodeText += " - TYPE_NULL";
            }
            // For kind K, type Integer, text x at line 2 column 5, the resulting node text is K -
            // Integer : "x"(at 2,5).
            nodeText += ' ' + ":" + " \"" + ast_node.getText() + "\"";
            nodeText += "(at " + ast_node.getLine() + "," + ast_node.getColumn() + ")";

            // Create the node
            DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(nodeText, true);
            // Only left and right children are shown, and left is added before right so the tree
            // keeps operand order.
            if (ast_node.getLeftChild() != null)
            {
                treeNode.add(buildNode(ast_node.getLeftChild()));

            }
            if (ast_node.getRightChild() != null)
            {
                treeNode.add(buildNode(ast_node.getRightChild()));
            }
            return treeNode;
        }
    }

    /**
     * Adds the entity to the current controlled list for formula use (obviously by Id)
     *
     * @return boolean <tt>true</tt> if the entity was successfully added
     * or false otherwise
     */
    public boolean addEntityToListById(String entityId)
    {
        // The list is keyed by entity name, so a second id with an already listed name is not
        // added. The method returns true only for a new insertion, and evaluations are loaded only
        // in that case.
        boolean isThere = false;

        String entityName = dom_tree.getEntityNameById(entityId);
        isThere = entityIdByName.containsKey(entityName);
        if (!isThere)
        {
            entityIdByName.put(entityName, entityId);
            addEntityEvalsToListById(entityId);

        }
        return !isThere;
    }

    /**
     * Adds the entity to the current controlled list for formula use
     *
     * @return boolean <tt>true</tt> if the entity was successfully added
     * or false otherwise
     */
    public boolean addEntityToListByName(String entityName)
    {
        boolean isThere = false;
        isThere = entityIdByName.containsKey(entityName);
        if (!isThere)
        {
            //
            // New element
            String entityId = dom_tree.getEntityIdByName(entityName);
            entityIdByName.put(entityName, entityId);
            this.addEntityEvalsToListById(entityId);
        }
        return !isThere;
    }


    /**
     * Sets the associated evaluation to a given entity ID
     *
     */
    public void setEvalToEntityListById(String entityId, String evalId)
    {
        entityEvalById.put(entityId, evalId);
    }

    /**
     * Private method used by AddEntity Methods
     * Adds the entities evaluations to the entity evaluations map while checking if are already
     * defined
     */
    private boolean addEntityEvalsToListById(String entityId)
    {
        // An entity already in entityEvalById is left untouched, so an evaluation chosen earlier
        // through setEvalToEntityListById survives later adds. With exactly one evaluation it is
        // picked automatically. With several, the entry is stored as null, meaning "has
        // evaluations but none assigned". With none, no entry is made at all.
        boolean withEvals = false;
        NameIdList nil_evals = new NameIdList(0);

        if (entityEvalById.containsKey(entityId))
        {
            //
            // Already exists
            return true;
        }

        if (dom_tree.getEntityEvaluationsById(entityId, nil_evals))
        {
            Vector evals = nil_evals.toNameIdNodeVector();
            withEvals = (evals.size() >= 1);
            if (withEvals)
            {
                String eval = null;
                if (evals.size() == 1)
                {
                    eval = ((NameIdNode)evals.get(0)).getId();
                }
                setEvalToEntityListById(entityId, eval);
                return true;
            }
        }
        return withEvals;
    }

    /**
     * Checks if an entity has any evaluations already by name
     *  @param entityName The entity name
     *  @return boolean <tt>true</tt> if the entity has evaluations or <tt>false</tt> otherwise
     */
    public boolean entityNameHasMetrics(String entityName)
    {
        // DOES THE MODEL HAVE THIS ENTITY?
        //
        // Is inmediate
        boolean has = false;

        if (this.entityIdByName.containsKey(entityName))
        {
            String entityId = (String)this.entityIdByName.get(entityName);
            //
            // Entity, exists, now check if it has evaluations
            has = this.entityIdHasEvals(entityId);
        }
        return has;
    }

    /**
     * Checks if an entity has any evaluations already by id
     *  @param entityId The entity Id
     *  @return boolean <tt>true</tt> if the entity has evaluations or <tt>false</tt> otherwise
     */
    public boolean entityIdHasEvals(String entityId)
    {
        // True also for entities with several evaluations but none assigned, because those keep a
        // null entry.
        return (this.entityEvalById.containsKey(entityId));
    }

    /**
     * Checks if an entity has an evaluation assigned by name
     *  @param entityName The entity name
     *  @return boolean <tt>true</tt> if the entity has evaluation is assigned or <tt>false</tt> otherwise
     */
    public boolean entityNameHasEvalAssigned(String entityName)
    {
        // DOES THE MODEL HAVE THIS ENTITY?
        //
        // Is inmediate
        boolean has = false;

        if (this.entityIdByName.containsKey(entityName))
        {
            String entityId = (String)this.entityIdByName.get(entityName);
            //
            // Entity, exists, now check if it has evaluations
            has = this.entityIdHasEvalAssigned(entityId);
        }
        return has;
    }

    /**
     * Checks if an entity has an evaluation assigned by id
     *  @param entityId The entity Id
     *  @return boolean <tt>true</tt> if the entity is has an evaluation assigned or <tt>false</tt> otherwise
     */
    public boolean entityIdHasEvalAssigned(String entityId)
    {
        boolean has = false;
        if (this.entityEvalById.containsKey(entityId))
        {
            // The entry is null when the entity has several evaluations and none has been chosen
            // yet.
            has = (this.entityEvalById.get(entityId) != null);
        }
        return has;
    }

    /**
     * Obtains all entity evaluation pairs included as null ID
     *
     * @return A tree map with all entity evaluation tuples
     */
    public TreeMap getAllEntityEvals()
    {
        //
        // Calculate the evaluations
        TreeMap ret = new TreeMap(this.entityEvalById);
        //
        // For each entity included, add it to the evaluations list but as its
        // real evaluation is unknown is going to have null ID
        // WARNING!! we assume that entity IDs will never be null
        Vector vEntity = new Vector(this.entityIdByName.values());
        String newId;
        for (int i = 0; i < vEntity.size(); i++)
        {
            newId = (String)vEntity.get(i);
            if (!ret.containsKey(newId))
            {
                // Listed entities whose evaluation is unknown appear with a null value, so callers
                // must expect null values.
                ret.put(newId, null);
            }
        }

        return ret;
    }

    /**
     * Checks and removes those entity evaluation tuples with null values
     *
     * @return A tree map with all entity evaluation tuples
     */
    public TreeMap getEntityEvals()
    {
        TreeMap ret = new TreeMap(this.entityEvalById);

        // Removal works on a snapshot of the keys, so deleting from ret inside the loop cannot
        // raise ConcurrentModificationException.
        Vector v = new Vector(ret.keySet());
        String entityId;

        boolean isClean;
        for (int i = v.size() - 1; i >= 0; i--)
        {
            entityId = (String)v.get(i); //We obtain the key being checked
            isClean = (ret.get(entityId) != null); //If contains that key null value

            if (!isClean)
            {
                //
                // We have to remove this entry because none references could be found
                // (it was not successfully validated)
                ret.remove(entityId);
            }
        }

        return ret;
    }

    /**
     * Checks and removes those entity evaluation tuples with null values and also removes tuples whose
     * keys do not are really on the list of used entities
     *
     * @return A tree map with all entity evaluation tuples
     */
    public TreeMap getUsedEntityEvals()
    {
        TreeMap ret = this.getEntityEvals(); //Removes those with null values
        Vector v = new Vector(ret.keySet());
        String entityId;

        //
        // Now check that all keys are really used by, as it is inmediate and not dependent
        // on the QM, we just matters those that are really iMmediate
        for (int i = v.size() - 1; i >= 0; i--)
        {
            entityId = (String)v.get(i); //We obtain the key being checked

            // Entries left in entityEvalById from earlier parses or other callers are dropped
            // here, because only entities in the current name map count as used.
            if (!this.entityIdByName.containsValue(entityId))
            {
                //
                // We have to remove this entry because none references could be found
                ret.remove(entityId);
            }
        }

        return ret;
    }

    /**
     * Obtains all used variables in the actual/last parsing
     * @return Tree map of map var_name, metric_id
     */
    public TreeMap getUsedVariables()
    {
        // A copy is returned, so changes by the caller never reach varsInUse. Before the first
        // parse, varsInUse is null and this throws.
        return new TreeMap(varsInUse);
    }

    /**
     * Obtains the metric id assigned to the evaluation with the given Eval Id
     * @param evalId The evaluation id
     * @return The metric identifier or null if not found or an error occurs
     */
    public String getMetricForEvalId(String evalId)
    {
        String metricId = null;
        AttributeValueList avl = new AttributeValueList(0);
        NameIdList nilIds = new NameIdList(0);
        NameIdList nil = new NameIdList(0);
        if (dom_tree.getAllEvaluationAttributesById(evalId, avl, nilIds, nil))
        {
            // The evaluation's metric is found in its reference list under the name "metric_id".
            metricId = nilIds.getIdByName("metric_id");
        }
        return metricId;
    }

    /**
     * This maps the lowercased variable name to its metric id, where null means declared but not
     * assigned.
     */
    private TreeMap variableMetrics = new TreeMap();

    /**
     * Tries to add the definition of a new variable
     * @param variableName the id of the variable to store
     * @return <tt>true</tt> if the variable has been succesfully added or false otherwise
     */
    public boolean addNewVariable(String variableName)
    {
        // Variable names are case-insensitive, so "Foo" and "foo" are the same key. A new variable
        // starts declared but unassigned, with a null metric.
        String key = variableName.toLowerCase();
        if (variableMetrics.containsKey(key))
        {
            return false;
        }
        else
        {
            variableMetrics.put(key, null);
            return true;
        }
    }

    /**
     * Associates a metric id to a variable so it can be used later for finding the
     * type of the variable
     * @param varName The variable identifier
     * @param metricId The metric identifier, as obtained in the Quality Model
     */
    public void setVariableMetrics(String varName, String metricId)
    {
        // No prior addNewVariable is needed, since this both declares and assigns. A null metricId
        // leaves the variable declared but unassigned.
        varName = varName.toLowerCase();
        variableMetrics.put(varName, metricId);
    }
}
