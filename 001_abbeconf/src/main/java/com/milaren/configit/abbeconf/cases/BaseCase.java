package com.milaren.configit.abbeconf.cases;

import com.milaren.core.ComponentInfo;
import com.milaren.core.ComponentState;
import com.milaren.core.api.BaseComponent;
import com.milaren.core.api.RackController;
import com.milaren.core.api.Role;
import com.milaren.core.frame.FrameController;
import com.milaren.core.frame.FrameControllerData;
import com.milaren.core.frame.rack.Axis;
import com.milaren.core.frame.rack.Direction;
import com.milaren.core.frame.rack.Position;
import com.milaren.core.frame.rack.Size;
import com.milaren.core.frame.rack.VariableHelper;
import com.milaren.core.state.StateVar;
import com.milaren.core.state.value.StateValueUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Basic case.
 */
class BaseCase implements Case {

	private static final Logger logger = LoggerFactory.getLogger("com.milaren.configit.abbeconf.cases." + BaseCase.class.getSimpleName());
	private static final String BEHAVIOR_SOURCE = BaseCase.class.toString();
	private static final String VAR_MANDATORY = "mandatory";
	private static final String VAR_LEGAL = "legal_check";
	
	private final String name;
	/** The rack that the case constructs itself upon. */
	private final BaseComponent rack;
	/** Components that are required to be present for this case to be honoured. */
	private final Collection<ElementData> insertElms;
	private final String behaviorsPath;
	
	protected final RackController rackController;
	protected final VariableHelper variableHelper;
	
	/**
	 * Initializes a new instance of the {@link BaseCase} class.
	 * @param name The name of the Case.
	 * @param rack The component where the case will construct itself upon.
	 * @param insertElms The elements that define the case.
	 * @param behaviorsPath The path of the directory or file from which the behaviors should load.
	 */
	BaseCase(String name, BaseComponent rack, Collection<ElementData> insertElms, String behaviorsPath) {
		this.name = name;
		this.rack = rack;
		this.insertElms = insertElms;
		this.behaviorsPath = behaviorsPath;
		
		this.rackController = getRackController((ComponentState) rack);
		this.variableHelper = this.rackController.getVariableHelper();
	}
	
	@Override
	public void construct() {
		logger.info("Constructing case '{}' on '{}'", name, rack);

		// With no elements the rack is left untouched, and neither reuse nor deletion happens.
		if(insertElms != null) {
			//Initialize necessary variables.
			Map<Position, BaseComponent> candidatesForReuse = this.findCandidatesForReuse();
			Collection<BaseComponent> currentMandatories = this.findCurrentMandatories();
			
			//Disconnecting
			this.rackController.unloadBehaviors(BEHAVIOR_SOURCE);
			this.disconnectAll();
			
			//Init phase
			this.refreshBehaviors();
			
			//Component insertion phase
			this.insertOrDeleteMandatoryComponents(candidatesForReuse, currentMandatories);
			this.deleteComponentsInUnavailablePositions(candidatesForReuse);
			this.insertOrDeleteOptionalComponents(candidatesForReuse);
			this.deleteUnusedComponents(candidatesForReuse);
		} else {
			logger.warn("No elements to insert for case '{}'", name);
		}
	}
	
	/**
	 * Returns a map of the current components to be used as candidates for reuse.
	 * @return
	 */
	protected Map<Position, BaseComponent> findCandidatesForReuse() {
		// The map is keyed by insert position. Collectors.toMap throws IllegalStateException if
		// two components report the same position.
		return this.rackController.getComponents()
				.stream()
				.collect(Collectors.toMap(comp -> this.rackController.getInsertPosition(comp), Function.identity()));
	}
	
	/**
	 * Gets the collection of currently mandatory components on the rack.
	 * @return The collection of currently mandatory components.
	 */
	protected Collection<BaseComponent> findCurrentMandatories() {
		return this.rackController.getComponents()
				.stream()
				.filter(comp -> isMandatory(comp))
				.collect(Collectors.toList());
	}
	
	/**
	 * Gets the collection of currently optional components on the rack.
	 * @return The collection of currently optional components.
	 */
	protected Collection<BaseComponent> findCurrentOptionals() {
		return this.rackController.getComponents()
				.stream()
				.filter(comp -> !isMandatory(comp))
				.collect(Collectors.toList());
	}
	
	/**
	 * Inserts or deletes the mandatory components of the case.
	 * @param candidatesForReuse
	 * @param currentMandatories
	 */
	protected void insertOrDeleteMandatoryComponents(Map<Position, BaseComponent> candidatesForReuse, Collection<BaseComponent> currentMandatories) {
		for(ElementData elm : this.insertElms) {
			// A matched component is removed from currentMandatories. It cannot be claimed twice,
			// and it will not be deleted by deleteUnusedMandatoryComponents.
			BaseComponent component = this.getReusableMandatory(elm, candidatesForReuse, currentMandatories);
			// oldPos is null when no component was reused; it is then replaced by the initial
			// position below, and only a reused component's key is removed from the map.
			Position oldPos = getKey(candidatesForReuse, component);
			boolean reinsert = true;
			
			if(component == null) {
				component = this.createNewComponent(elm);
				// New components are inserted with reinsert set to false. Reused ones were already
				// on the rack, so they are reinserted.
				oldPos = elm.getInitPosition();
				reinsert = false;
			}
			
			setVars(component, elm);
			this.setMandatory(component, true);
			this.insertMandatory(component, elm, oldPos, reinsert);
			if(reinsert)
				candidatesForReuse.remove(oldPos);
		}
		
		// Any mandatory not claimed by an element in this case is deleted and dropped from the
		// reuse map, so it is not retried as an optional.
		this.deleteUnusedMandatoryComponents(candidatesForReuse, currentMandatories);
	}
	
	private void insertMandatory(BaseComponent component, ElementData elm, Position oldPos, boolean reinsert) {
		Position posAsIs = oldPos;
		Position posInit = elm.getInitPosition();
		
		Size sizeAsIs = this.rackController.getSize(component);
		Size sizeInit = elm.getInitSize();
		
		// The component's current size and old position are kept only when the rack accepts them
		// and they also fall within the element's x, y, width and height ranges. Otherwise the
		// element's initial placement is tried, then its listed combinations.
		if(this.rackController.canInsert(sizeAsIs, posAsIs, component) && this.isWithinRanges(elm, posAsIs, sizeAsIs)) {
			this.insert(component, posAsIs, sizeAsIs, reinsert);
			return;
		} else {
			Combination combination;
			
			if(this.rackController.canInsert(sizeInit, posInit, component)) {
				combination = new Combination(posInit, sizeInit);
			} else {
				combination = this.findCompatibleCombination(elm.getCombinations(), component);
			}
			
			// No legal place was found, so the mandatory component is left uninserted. After the
			// rack was disconnected, it is no longer on the rack.
			if(combination == null) {
				logger.error("Could not find anywhere legal to insert mandatory element: " + elm);
				return;
			}
			
			Combination alternative = this.improveCombination(component, combination, posAsIs, sizeAsIs, elm);
			this.insert(component, alternative.getPosition(), alternative.getSize(), reinsert);
		}
	}
	
	/**
	 * The four passes run in this order: old y, old height, old x, old width. Each pass starts
	 * from the result of the one before. A pass is kept only if the result stays within the
	 * element's ranges and can be inserted, so each accepted pass moves the combination closer to
	 * where and how large the component was.
	 */
	private Combination improveCombination(BaseComponent component, Combination c, Position posOld, Size sizeOld, ElementData elm) {
		Combination a = c;
		
		Combination temp = null;
		
		temp = this.createCombination(a.x(), posOld.y, a.w(), a.h());
		if(this.isWithinRanges(elm, temp.getPosition(), temp.getSize())
				&& this.canInsert(component, temp)) {
			a = temp;
		}
		
		temp = this.createCombination(a.x(), a.y(), a.w(), sizeOld.height);
		if(this.isWithinRanges(elm, temp.getPosition(), temp.getSize())
				&& this.canInsert(component, temp)) {
			a = temp;
		}
		
		temp = this.createCombination(posOld.x, a.y(), a.w(), a.h());
		if(this.isWithinRanges(elm, temp.getPosition(), temp.getSize())
				&& this.canInsert(component, temp)) {
			a = temp;
		}
		
		temp = this.createCombination(a.x(), a.y(), sizeOld.width, a.h());
		if(this.isWithinRanges(elm, temp.getPosition(), temp.getSize())
				&& this.canInsert(component, temp)) {
			a = temp;
		}
		
		return a;
	}
	
	private Combination createCombination(int x, int y, int width, int height) {
		return new Combination(Position.of(x, y), Size.of(width, height));
	}
	
	private boolean isWithinRanges(ElementData elm, Position pos, Size size) {
		boolean withinPosition = elm.getX().isContained(pos.x) && elm.getY().isContained(pos.y);
		boolean withinSize = elm.getWidth().isContained(size.width) && elm.getHeight().isContained(size.height);
		
		return withinPosition && withinSize;
	}
	
	private BaseComponent createNewComponent(ElementData elm) {
		BaseComponent c = this.rack.getWorld().createComponent(elm.getComponent());
		// The new component's state is finished before its size is set and before it is inserted.
		c.finishState();
		this.setSize(c, elm.getInitSize());
		return c;
	}
	
	private boolean canInsert(BaseComponent component, Combination comb) {
		// Unlike the other canInsert calls, this one checks by type ID rather than by the
		// component instance.
		return this.rackController.canInsert(comb.getSize(), comb.getPosition(), ((ComponentInfo) component).getTypeData().getID());
	}
	
	//Set size and then insert with rackController.
	private void insert(BaseComponent component, Position pos, Size size, boolean reinsert) {
		this.setSize(component, size);
		this.rackController.insert(pos, component, reinsert);
	}
	
	private Combination findCompatibleCombination(List<Combination> combinations, BaseComponent component) {
		for(Combination comb : combinations) {
			boolean canInsert = this.rackController.canInsert(comb.getSize(), comb.getPosition(), component);
			if(canInsert) {
				return comb;
			}
		}
		return null;
	}
	
	private static <K, V> K getKey(Map<K, V> map, V value) {
		for(Entry<K, V> e : map.entrySet()) {
			// This is a linear search that compares values with equals. A null value returns a
			// null key, and a value missing from the map also returns null.
			if(e.getValue().equals(value))
				return e.getKey();
		}
		return null;
	}
	
	/**
	 * Iterates through the candidates for reuse and attempts to insert each element.
	 * @param candidatesForReuse
	 */
	protected void insertOrDeleteOptionalComponents(Map<Position, BaseComponent> candidatesForReuse) {
		//use iterator to prevent ConcurrentModificationException
		Iterator<Entry<Position, BaseComponent>> iterator = candidatesForReuse.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<Position, BaseComponent> entry = iterator.next();
			
			this.insertOrDeleteOptional(entry.getKey(), entry.getValue());
			
			// The entry is removed after it is handled, so by the time deleteUnusedComponents
			// runs, only components that were never handled remain.
			iterator.remove();
		}
	}
	
	/**
	 * Attempts to reuse the current component. If it cannot be reused it will be deleted.
	 * @param position Position to try.
	 * @param component
	 */
	protected void insertOrDeleteOptional(Position position, BaseComponent component) {
		boolean inserted = this.insertOptionalLegally(position, component);
		if(!inserted) {
			logger.info("Could not find space for optional component: " + component + ". Deleting it.");
			((ComponentState) component).delete();
		}
	}
	
	/** 
	 * Try to insert candidate optional, either in original position or the closest
	 * legal position in the same column.
	 * Otherwise, shrink the candidate's height step by step and try again.
	 * Returns false if the candidate cannot be inserted anywhere.
	 * */
	private boolean insertOptionalLegally( Position position, BaseComponent component ) {
		// insert in the original position
		boolean canInsert = this.rackController.canInsert(this.rackController.getSize(component), position, component );
		if ( canInsert ) {
			this.rackController.insert( position, component, true);
			return true;
		}
		
		// insert in the closest available position in the same column (x-axis) from old position 
		Size componentSize = this.rackController.getSize(component);
		Position closestPosition = this.findClosestLegalPositionSameColumn( componentSize, position, component );
		if(closestPosition != null) {
			this.rackController.insert( closestPosition, component, true);
			return true;
		} else {
			//Otherwise, shrink down
			StateVar elementHeightVar = this.variableHelper.getSizeVar(component, Axis.Y);
			String newHeightValue = retrievePreviousLegalValue(elementHeightVar); // get smaller height
			if ( !newHeightValue.isEmpty() ) {
				elementHeightVar.setValue( newHeightValue ); // set smaller height
				return insertOptionalLegally(position, component); // try again
			}
		}
		return false;
	}
	
	/** Given the start position, search alternately up and down for the closest legal position in the same column */
	private Position findClosestLegalPositionSameColumn( Size componentSize, Position start, BaseComponent component) {
		return this.calculateClosestLegalPositionSameAxis(componentSize, start, component, 
				(p) -> this.rackController.getRelativePosition(p, Direction.UP),
				(p) -> this.rackController.getRelativePosition(p, Direction.DOWN));
	}
	
	/**
	 * Calculates the closest legal position on the same axis.
	 * @param componentSize
	 * @param start
	 * @param component
	 * @param f1
	 * @param f2
	 * @return
	 */
	private Position calculateClosestLegalPositionSameAxis(Size componentSize, Position start, 
			BaseComponent component, Function<Position, Position> f1, Function<Position,Position> f2) {
		// The two cursors step alternately: f1 first, then f2, then f1 again. The search spreads
		// outward from the start, one step per side in turn. A cursor that has returned null stays
		// null, and the loop ends only when both sides are exhausted.
		Position newPosFunc1 = start;
		Position newPosFunc2 = start;
		boolean direction = false;
		while (newPosFunc1 != null || newPosFunc2 != null) { //Figure out if there is somewhere to stop. 
			// The flag flips before each step, so the first probe uses f1. With f1 as UP, the
			// first position tried is one step up.
			direction = !direction;
			
			Position newPosition;
			if(direction) {
				newPosFunc1 = newPosFunc1 != null ? f1.apply(newPosFunc1) : null;
				newPosition = newPosFunc1;
			} else {
				newPosFunc2 = newPosFunc2 != null ? f2.apply(newPosFunc2) : null;
				newPosition = newPosFunc2;
			}
			
			if(newPosition == null)
				continue;
			
			boolean canInsert = this.rackController.canInsert(componentSize, newPosition, component);
			if(canInsert) {
				return newPosition;
			}
		}
		return null;
	}
	
	/**
	 * Get previous value in the list using values ordered as numbers
	 * @param var
	 * @return
	 */
	private String retrievePreviousLegalValue(StateVar var) {
		// Legal values are sorted as numbers: with values "5", "10" and "20", the value before
		// "10" is "5", the next smaller height.
		String currentValue = var.getValue().toString();
		List<String> legalvalues = var.getLegalValues().stream()
				.map(Object::toString)
				.sorted(Comparator.comparingInt(Integer::parseInt))
				.collect(Collectors.toList());
		// If the current value is not among the legal values, the index is -1. That case and index
		// 0 both fall through and return the empty string, and the empty string tells the caller
		// to stop shrinking.
		int currentValueIndex = legalvalues.indexOf(currentValue); // return -1 if non included
		if (currentValueIndex > 0) {
			// do not return if the state variable contains the smallest legal value
			return legalvalues.get(currentValueIndex -1);
		}
		return "";
		
	}
	
	protected void deleteUnusedComponents(Map<Position, BaseComponent> candidatesForReuse) {
		for(Entry<Position, BaseComponent> entry : candidatesForReuse.entrySet()) {
			BaseComponent c = entry.getValue();
			logger.warn("Encountered unhandled component during case construction: " + c + ". Deleting it.");
			((ComponentState) c).delete();
		}
	}
	
	protected void deleteComponentsInUnavailablePositions(Map<Position, BaseComponent> candidatesForReuse) {
		Iterator<Entry<Position, BaseComponent>> it = candidatesForReuse.entrySet().iterator();
		while(it.hasNext()) {
			Entry<Position, BaseComponent> entry = it.next();
			
			boolean isAvailable = this.rackController.isAvailable(entry.getKey());
			if (!isAvailable) {
				((ComponentState) entry.getValue()).delete();
				it.remove();
			}
		}
	}
	
	private void deleteUnusedMandatoryComponents(Map<Position, BaseComponent> candidatesForReuse, Collection<BaseComponent> currentMandatories) {
		Iterator<BaseComponent> it = currentMandatories.iterator();
		while(it.hasNext()) {
			BaseComponent c = it.next();
			Position p = getKey(candidatesForReuse, c);
			candidatesForReuse.remove(p);
			((ComponentState) c).delete();
		}
	}
	
	/**
	 * Attempts to find and return a reusable mandatory component for this element.
	 * @param elm
	 * @param candidatesForReuse
	 * @return
	 */
	private BaseComponent getReusableMandatory(ElementData elm, Map<Position, BaseComponent> candidatesForReuse, Collection<BaseComponent> currentMandatories) {
		//Find one at init position, preferred
		for(BaseComponent c : currentMandatories) {
			Position pos = getKey(candidatesForReuse, c);
			// This line assumes every current mandatory has a key in the map. A null position here
			// would throw a NullPointerException.
			if(this.isSameComponentType(elm, c) && pos.x == elm.getInitPosition().x) {
				currentMandatories.remove(c);
				return c;
			}
		}
		//Find one somewhere on the rack, preferred
		for(BaseComponent c : currentMandatories) {
			Position pos = getKey(candidatesForReuse, c);
			if(this.isSameComponentType(elm, c) && pos.x != elm.getInitPosition().x) {
				currentMandatories.remove(c);
				return c;
			}
		}
		
		//Not mandatory or not same type at all
		return null;
	}
	
	private static StateVar getMandatoryVariable(BaseComponent comp) {
		// A component without the mandatory variable counts as not mandatory, and setMandatory has
		// no effect on it.
		if(comp.getStateVector().existVar(VAR_MANDATORY)) {
			return comp.getStateVector().getVar(VAR_MANDATORY);
		}
		
		logger.warn("Component '" + comp + "' did not have mandatory variable. Component will never be considered mandatory.");
		return null;
	}
	
	private void setMandatory(BaseComponent comp, boolean mandatory) {
		StateVar var = getMandatoryVariable(comp);
		if(var != null)
			var.setValue(String.valueOf(mandatory ? 1 : 0));
	}
	
	protected static boolean isMandatory(BaseComponent cmp) {
		StateVar var = getMandatoryVariable(cmp);
		if(var == null)
			return false;
		
		// Only the integer 1 counts as mandatory. setMandatory writes "1" or "0".
		return StateValueUtils.getInt(var.getValue()) == 1;
	}
	
	private static StateVar getLegalVariable(BaseComponent comp) {
		if(comp.getStateVector().existVar(VAR_LEGAL)) {
			return comp.getStateVector().getVar(VAR_LEGAL);
		}
		
		logger.warn("Component '" + comp + "' did not have legal variable. Component will always be considered legal.");
		return null;
	}
	
	protected static boolean isLegal(BaseComponent comp) {
		StateVar var = getLegalVariable(comp);
		// A missing legal_check variable counts as legal.
		if(var == null)
			return true;
		
		return StateValueUtils.getBoolean(var.getValue());
	}
	
	@Override
	public boolean isHonoured() {
		boolean honored = true;

		// All three checks always run, because &= does not short-circuit.
		honored &= this.arePositionAvailabilityHonored();
		honored &= this.areMandatoryComponentsHonored();
		honored &= this.areRestrictionsHonoured();
		
		return honored;
	}
	
	/**
	 * Indicates that every component of the rack is in an available position.
	 * @return
	 */
	private boolean arePositionAvailabilityHonored() {
		for(BaseComponent c : this.rackController.getComponents()) {
			Position pos = this.rackController.getInsertPosition(c);
			if(!this.rackController.isAvailable(pos)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Indicates that the mandatory components of this case strictly exist in the current state of the rack.
	 * @return
	 */
	private boolean areMandatoryComponentsHonored() {
		HashSet<BaseComponent> mandatoryInCase = new HashSet<BaseComponent>();

		//For every component that a case defines, a similar one has to match on the rack.
		for(ElementData elm : insertElms != null ? insertElms : Collections.<ElementData>emptyList()) {
			boolean foundSame = false;
			for(BaseComponent element : this.rackController.getComponents()) {
				if(this.isSameComponent(elm, element)) {
					foundSame = true;
					mandatoryInCase.add(element);
					break;
				}
			}
			if(!foundSame)
				return false;
		}
		
		//Every mandatory component on the rack has to be present in this case, otherwise the rack is totally lacking an important and mandatory component.
		//In addition, every component on the rack has to be legal.
		for(BaseComponent rackCmp : this.rackController.getComponents()) {
			// A mandatory component that no element accounts for makes the case unhonoured.
			if(isMandatory(rackCmp) && !mandatoryInCase.contains(rackCmp))
				return false;
			if(!isLegal(rackCmp))
				return false;
		}		
		return true;
	}
	
	/**
	 * Indicates that none of the CCM roles in the rack are illegal.
	 */
	private boolean areRestrictionsHonoured() {		
		Collection<Role> roles = this.rackController.getRoles();
		
		for(Role role : roles) {
			// Roles marked as none are skipped even if they report illegal.
			if(!role.isNone() && role.isIllegal()) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Indicates that the given element is same with this case's whole definition.
	 * @param elm
	 * @return
	 */
	private boolean isSameComponent(ElementData elm, BaseComponent cmp) {
		return isSameComponentType(elm, cmp) && isSamePosition(elm, cmp) && isSameSize(elm, cmp) && isMandatory(cmp);
	}
	
	/**
	 * Indicates that the ID of the given element is same with the ID of the case.
	 * @param elm
	 * @return
	 */
	private boolean isSameComponentType(ElementData elm, BaseComponent cmp) {
		boolean sameID = elm.getComponent().equals(cmp.getTypeID());
		logger.debug("sameID: {}, BaseCase ID: {}, Component ID: {}",Boolean.toString(sameID),elm.getComponent(),cmp.getTypeID());
		return sameID;
	}
	
	/**
	 * Indicates that the given element has position that is contained by the case ranges.
	 * @param elm
	 * @return
	 */
	private boolean isSamePosition(ElementData elm, BaseComponent cmp) {
		Position position = this.rackController.getInsertPosition(cmp);

		boolean sameY = elm.getY().isContained(position.y);
		logger.debug("sameY: {}, BaseCase ID: {}, Component ID: {}",Boolean.toString(sameY),elm.getY(),position.y);
		boolean sameX = elm.getX().isContained(position.x);
		logger.debug("sameX: {}, BaseCase ID: {}, Component ID: {}",Boolean.toString(sameX),elm.getX(),position.x);
		
		return sameY && sameX;
	}
	
	/**
	 * Indicates that the given element has size that is contained by the case ranges.
	 * @param elm
	 * @return
	 */
	private boolean isSameSize(ElementData elm, BaseComponent cmp) {
		Size size = this.rackController.getSize(cmp);
		
		boolean sameHeight = elm.getHeight().isContained(size.get(Axis.Y));
		logger.debug("sameHeight: {}, BaseCase ID: {}, Component ID: {}",Boolean.toString(sameHeight),elm.getHeight(),size.get(Axis.Y));
		boolean sameWidth = elm.getWidth().isContained(size.get(Axis.X));
		logger.debug("sameWidth: {}, BaseCase ID: {}, Component ID: {}",Boolean.toString(sameWidth),elm.getWidth(),size.get(Axis.X));
		
		return sameHeight && sameWidth;
	}
	
	protected void disconnectAll() {
		Collection<BaseComponent> components = this.rackController.getComponents();
		List<BaseComponent> disconnected = new ArrayList<BaseComponent>();
		
		for(BaseComponent c : components) {
			// Failures are only logged. Construction continues with whatever stayed connected.
			if(this.rackController.remove(c)) {
				disconnected.add(c);
			} else {
				logger.error("Failed disconnecting: " + c);
			}
		}
		
		if(components.size() != disconnected.size()) {
			logger.error("Failed disconnecting all components from rack during case transition.");
		}
	}

	@Override
	public void refreshBehaviors() {
		// Unloading first keeps a repeated refresh from stacking up a second copy of this source's
		// behaviors.
		this.rackController.unloadBehaviors(BEHAVIOR_SOURCE);
		this.rackController.loadBehaviors(BEHAVIOR_SOURCE, behaviorsPath);
	}

	private void setSize(BaseComponent cs, Size size) {
		StateVar varW = this.variableHelper.getSizeVar(cs, Axis.X);
		StateVar varH = this.variableHelper.getSizeVar(cs, Axis.Y);
		
		if(varW != null && varH != null) {
			String varWVal = varW.getValue().getID();
			String elmWVal = String.valueOf(size.width);
					
			String varHVal = varH.getValue().getID();
			String elmHVal = String.valueOf(size.height);
			
			// Values are compared by ID strings so the state is not written when nothing changes.
			// Both size variables must exist, or nothing is set.
			if (varWVal.equals(elmWVal) && varHVal.equals(elmHVal)) {
				logger.debug("Not setting size on '{}' because size is already {}", cs, size);
			} else {
				logger.info("Setting size on '{}' to {}", cs, size);
				varW.setValue(elmWVal);
				varH.setValue(elmHVal);
			}
		} else {
			logger.error("Size var X and/or size var Y did not exist on: {}", cs);
		}
	}
	
	private static void setVars(BaseComponent cs, ElementData e) {
		// Each entry is a pair of variable ID and value. Variables not on the component are
		// skipped with a warning, and values already equal are not rewritten.
		for(String[] s : e.getVarValues()) {
			String varId = s[0];
			String val = s[1];
			
			if(cs.getStateVector().existVar(varId)) {
				StateVar var = cs.getStateVector().getVar(varId);
				
				if(var.getValue().getID().equals(val)) {
					logger.debug("Not setting " + varId + "=" + val + " (" + e.getComponent() + ") because value is already '" + val + "'");	
				} else {
					logger.info("Setting " + varId + "=" + val + " (" + e.getComponent() + ")");
					var.setValue(val);
				}
			} else {
				logger.warn("Could not find var '" + varId + "' (" + e.getComponent() + ")");
			}
		}
	}
	
	/**
	 * Returns null when there is no rack controller. The constructor then fails with a
	 * NullPointerException when it reads the variable helper.
	 */
	private static final RackController getRackController(ComponentState cs) {
		FrameController fc = cs.getFrameController(FrameControllerData.FrameControllerType.RACK);
		if(fc != null) {
			return (RackController) fc;
		} else {
			logger.error("There was no rack controller on component: " + cs);
			return null;
		}
	}
	
	@Override
	public String toString() {
		return BaseCase.class.getSimpleName() + "[name=" + this.name + ", elms=" + this.insertElms + "]";
    }
	
	protected Collection<ElementData> getInsertElms() {
		return insertElms;
	}
	
	protected String getName() {
		return this.name;
	}
}
